/*
 * Carries a ConfigObject inside a framework message for a recipient; the constructor leaves it
 * empty, and it is attached later through the setter.
 */
package de.lorlanix.common.messages;

import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

/**
 * A message that represents the current configuration. 
 */
 
public class ConfigMessage extends AVMessage implements Serializable {

  /**
   * Stays null until setConfigObject is called, so readers must handle a null configuration.
   */
  private ConfigObject currentConfig = null;

  public ConfigMessage(AVMessageRecipient rcpt) {
    super(rcpt);
  }

  public ConfigObject getConfigObject() {
    return currentConfig;
  }

  public void setConfigObject(ConfigObject config) {
    currentConfig = config;
  }
}

/* EOF */
