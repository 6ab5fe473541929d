/*
 * Does its whole job in the constructor: it fills a LogAttributesMessage for the recipient with
 * the given size, date range, log level and path and sends it through the manager. The object
 * keeps nothing afterwards.
 */
package de.lorlanix.common.local.log;

import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.messages.log.LogAttributesMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

/**
 * Sends the attributes of a log to the recipient.
 */
public class
SendLogAttributes {
	public
	SendLogAttributes(LocalManager manager, AVMessageRecipient recipient, long size, long firstDate, long lastDate, int logLevel, String path) {
		LogAttributesMessage message = new LogAttributesMessage(recipient);

		message.setLogSize(size);
		message.setFirstDate(firstDate);
		message.setLastDate(lastDate);
		message.setLogLevel(logLevel);
		message.setLogPath(path);
		manager.send(message);
	}
}
