package de.lorlanix.common.messages;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

/**
 * Message that contains an simple Notification dialog with an OK button, an
 * Input box or a wait dialog or an N Option dialog
 */
 
public class NotificationMessage extends AVMessage implements Serializable {

  /**
   * Values of notificationType, fixed by whichever constructor is used and not changeable
   * afterwards.
   */
  public final static int MESSAGE = 0;
  public final static int INPUT = 1;
  public final static int WAIT = 2;
  public final static int OPTION = 3;

  private String title;
  private String messageText;
  private int messageType;

  /**
   * Fields a constructor does not set keep Java defaults (false, null or 0), so read only those
   * that match getNotificationType.
   */
  private boolean waitForComputers;
  private AVMessage returnMessage;
  private int optionType;
  private int notificationType;

  /**
   * Notification dialog with OK button and Message
   */
  public NotificationMessage(AVMessageRecipient rcpt, String title, String message, int messageType) {
    // returnMessage stays null for a plain message dialog.
    super(rcpt);
    this.title = title;
    this.messageText = message;
    this.messageType = messageType;
    this.notificationType = MESSAGE;
  }

  /**
   * Input Dialog
   */
  public NotificationMessage(AVMessageRecipient rcpt, String title, String message, AVMessage returnMessage, int messageType) {
    super(rcpt);
    this.title = title;
    this.messageText = message;
    this.messageType = messageType;
    this.returnMessage = returnMessage;
    this.notificationType = INPUT;
  }

  /**
   * Wait Dialog with Message, Title and Boolean if text is waiting or not
   */
  public NotificationMessage(AVMessageRecipient rcpt, String title, String message, boolean waitForComputers) {
    // messageType is not set for wait dialogs and stays 0.
    super(rcpt);
    this.title = title;
    this.messageText = message;
    this.waitForComputers = waitForComputers;
    this.notificationType = WAIT;
  }

  /**
   * Notification with several options and a return message.
   */
  public NotificationMessage(AVMessageRecipient rcpt, String title, String message, AVMessage returnMessage, int optionType, int messageType) {
    // Only this constructor sets optionType; every other kind reports 0.
    super(rcpt);
    this.title = title;
    this.messageText = message;
    this.messageType = messageType;
    this.returnMessage = returnMessage;
    this.optionType = optionType;
    this.notificationType = OPTION;
  }

  public String getTitle() {
    return title;
  }

  public String getMessageText() {
    return messageText;
  }

  public int getMessageType() {
    return messageType;
  }

  public AVMessage getReturnMessage() {
    return returnMessage;
  }

  public boolean isWaitForComputers() {
    return waitForComputers;
  }

  public int getOptionType() {
    return optionType;
  }

  public int getNotificationType() {
    return notificationType;
  }
}

/* EOF */
