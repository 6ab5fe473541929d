/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

/**
 * A message carrying the console's list of computers.
 */
public class
AVComputerListMessage extends AVMessage {
	private AVComputerList list = null;

	public
	AVComputerListMessage(AVMessageRecipient recipient, AVComputerList list) {
		super(recipient);
		this.list = list;
	}

	public AVComputerList
	getComputerList() {
		return list;
	}
}
