/*
 * Sends an integer command code to a recipient; the code is fixed at construction and read back
 * through getCommand.
 */
package de.lorlanix.common.messages;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.Serializable;

/**
 * Message that are send to the Service and request something
 */
 
public class RequestMessage extends AVMessage implements Serializable {
	/**
	 * Codes in the 100 range control the running state, while the 200 range below asks for data.
	 */
	public final static int STOP = 100;
	public final static int START = 101;
	public final static int RESTART = 102;

	public final static int GETCONFIG = 200;
	public final static int GETLOG = 201;
	public final static int GETLOGATTRIBUTES = 202;

	/**
	 * The constructor stores any int without checking it against the constants.
	 */
	private int command = 0;

	public RequestMessage(AVMessageRecipient rcpt, int command) {
		super(rcpt);
		this.command = command;
	}

	public int getCommand() {
		return command;
	}
}

/* EOF */
