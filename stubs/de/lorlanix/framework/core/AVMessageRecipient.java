/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

import java.io.Serializable;
import java.util.Vector;

/**
 * Where a message goes: the messenger's register id and the computers it is meant for.
 */
public class
AVMessageRecipient implements Serializable {
	private AVRegisterId registerId = null;
	private Vector computers = null;

	public
	AVMessageRecipient(AVRegisterId registerId, Vector computers) {
		this.registerId = registerId;
		this.computers = computers;
	}

	public AVRegisterId
	getRegisterId() {
		return registerId;
	}

	public Vector
	getComputers() {
		return computers;
	}
}
