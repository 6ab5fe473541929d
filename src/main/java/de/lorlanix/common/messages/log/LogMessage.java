/*
 * Carries a batch of log entries to a recipient, tagged with the identifier given at construction;
 * the entries, current log size and a more-data flag are filled in afterwards through setters.
 */
package de.lorlanix.common.messages.log;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;
import java.util.Vector;

/**
 * A message that contains Log Entries that have to be represented to the user.
 * 
 */
 
public class LogMessage extends AVMessage implements Serializable {

  /**
   * Raw Vector with no element type; it stays null until setLogFile is called.
   */
  private Vector logFile = null;
  /**
   * -1 marks a size that was never set.
   */
  private long currentLogSize = -1;
  /**
   * False unless setMore changes it; read back through hasMore.
   */
  private boolean hasmore = false;
  private int identifier = 0;

  public LogMessage(AVMessageRecipient rcpt, int identifier) {
    super(rcpt);
    this.identifier = identifier;
  }

  public int getIdentifier() {
    return identifier;
  }

  public Vector getLogFile() {
    return logFile;
  }

  public void setLogFile(Vector logFile) {
    this.logFile = logFile;
  }

  public long getLogCurrentSize() {
    return currentLogSize;
  }

  public void setLogCurrentSize(long currentLogSize) {
    this.currentLogSize = currentLogSize;
  }

  public boolean hasMore() {
    return hasmore;
  }

  public void setMore(boolean more) {
    hasmore = more;
  }
}

/* EOF */
