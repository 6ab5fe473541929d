package de.lorlanix.common.local;

import java.io.Serializable;

/**
 * The realtime status of an application, made by its ActionTranslator and
 * sent to the computers in a RealtimeMessage.
 */
public class
RealtimeObject implements Serializable {
}
