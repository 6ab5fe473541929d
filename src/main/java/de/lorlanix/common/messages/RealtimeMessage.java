/*
 * Wraps a RealtimeObject in a framework message for a given recipient; the constructor does not
 * set it, so it must be attached through the setter.
 */
package de.lorlanix.common.messages;

import de.lorlanix.common.local.RealtimeObject;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

/**
 * A message that carries the current realtime object. 
 */
 
public class RealtimeMessage extends AVMessage implements Serializable {

  /**
   * Null until setRealtimeObject runs; getRealtimeObject returns whatever was last set, including
   * null.
   */
  private RealtimeObject currentRealtime = null;

  public RealtimeMessage(AVMessageRecipient rcpt) {
    super(rcpt);
  }

  public RealtimeObject getRealtimeObject() {
    return currentRealtime;
  }

  public void setRealtimeObject(RealtimeObject config) {
    currentRealtime = config;
  }
}

/* EOF */
