package de.lorlanix.common.messages.log;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

/**
 * Message that contains different Information about the log. It is used to store
 * data of the log but it doesn't realy send data about the entries.
 */
 
public class LogAttributesMessage extends AVMessage implements Serializable {

  private long logSize = 0L;
  /**
   * Stays -1 until setLogLevel is called.
   */
  private int logLevel = -1;
  private String logPath = "";
  /**
   * Both dates start at 0 until their setters are called.
   */
  private long lastdate;
  private long firstdate;

  public LogAttributesMessage(AVMessageRecipient rcpt) {
    super(rcpt);
  }

  public long getLogSize() {
    return logSize;
  }

  public void setLogSize(long logSize) {
    this.logSize = logSize;
  }

  public int getLogLevel() {
    return logLevel;
  }

  public void setLogLevel(int logLevel) {
    this.logLevel = logLevel;
  }

  /**
   * setLogPath accepts null, so the getter maps null to an empty string and never returns null.
   */
  public String getLogPath() {
    if (logPath == null)
      return "";
    else return logPath;
  }

  public void setLogPath(String logPath) {
    this.logPath = logPath;
  }

  public long getFirstDate() {
    return firstdate;
  }

  public void setFirstDate(long date) {
    this.firstdate = date;
  }

  public long getLastDate() {
    return lastdate;
  }

  public void setLastDate(long date) {
    this.lastdate = date;
  }
}

/* EOF */
