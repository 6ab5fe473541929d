/*
 * Extends RequestMessage with the parameters of a log query: a date range with matching indexes, a
 * parse ID, a list of parse types, a size limit and an identifier. The constructor fixes the
 * command and identifier and gives every other field a zero, empty or single-entry default, which
 * the setters may then replace.
 */
package de.lorlanix.common.messages.log;

import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

/**
 * Message that is a request for logs. It's a RequestMessage. It contains
 * informations about what data we need from the log.
 */
 
public class LogRequestMessage extends RequestMessage implements Serializable {

  private int maxsize;
  private long firstdate;
  private long firstdateIndex;
  private long lastdate;
  private long lastdateIndex;
  private String parseID;
  /**
   * Starts as a one-element array holding 8; setParseType replaces the reference, and getParseType
   * returns the stored array itself, so changes made to it affect this message.
   */
  private int[] parseType;
  /**
   * Separate from the command inherited from RequestMessage, and it has no setter, so only the
   * constructor assigns it.
   */
  private int identifier;

  public LogRequestMessage(AVMessageRecipient rcpt, int command, int identifier) {
    super(rcpt, command);
    this.identifier = identifier;
    this.firstdate = 0L;
    this.firstdateIndex = 0L;
    this.lastdate = 0L;
    this.lastdateIndex = 0L;
    this.parseID = "";
    this.maxsize = 0;
    this.parseType = new int[1];

    // default parse type
    parseType[0] = 8;

    }

  public int getIdentifier() {
    return identifier;
    }

  public long getFirstDate() {
    return firstdate;
    }

  public void setFirstDate(long date) {
    this.firstdate = date;
    }

  public long getFirstDateIndex() {
    return firstdateIndex;
    }

  public void setFirstDateIndex(long index) {
    firstdateIndex = index;
    }

  public long getLastDate() {
    return lastdate;
    }

  public void setLastDate(long date) {
    this.lastdate = date;
    }

  public long getLastDateIndex() {
    return lastdateIndex;
    }

  public void setLastDateIndex(long index) {
    lastdateIndex = index;
    }

  public String getParseID() {
    return parseID;
    }

  public void setParseID(String parseID) {
    this.parseID = parseID;
    }

  public void setMaxSize(int size) {
    this.maxsize = size;
    }

  public int getMaxSize() {
    return maxsize;
    }

  public int[] getParseType() {
    return parseType;
    }

  public void setParseType(int[] parseType) {
    this.parseType = parseType;
    }
  }

/* EOF */
