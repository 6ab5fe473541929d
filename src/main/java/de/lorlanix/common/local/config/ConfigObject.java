package de.lorlanix.common.local.config;

import java.io.Serializable;

/**
 * The configuration of an application, read and written by its ActionTranslator and
 * sent in a ConfigMessage.
 */
public class
ConfigObject implements Serializable {
}
