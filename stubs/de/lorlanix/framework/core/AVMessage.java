/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

import java.io.Serializable;

/**
 * A message: its recipient, and the source id and origin computer that the transport stamps on it.
 */
public class
AVMessage implements Serializable {
	private AVMessageRecipient recipient = null;
	AVRegisterId source = null;
	AVComputer origin = null;

	public
	AVMessage(AVMessageRecipient recipient) {
		this.recipient = recipient;
	}

	public AVMessageRecipient
	getRecipient() {
		return recipient;
	}

	public AVRegisterId
	getSource() {
		return source;
	}

	public AVComputer
	getOriginComputer() {
		return origin;
	}
}
