/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

import java.io.Serializable;
import java.util.Vector;

/**
 * The console's list of computers.
 */
public class
AVComputerList implements Serializable {
	private Vector computers = null;

	public
	AVComputerList(Vector computers) {
		this.computers = computers;
	}

	public Vector
	getComputers() {
		return computers;
	}
}
