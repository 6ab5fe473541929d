/*
 * Holds the three result vectors of one computer-list comparison: added, alias-changed and removed
 * computers. The differ in this package fills the fields directly, and callers read them.
 */
package de.lorlanix.common.local;

import java.util.Vector;

public class
AVComputerListDiffList {
	protected Vector addedComputers = null;
	protected Vector changedComputers = null;
	protected Vector removedComputers = null;

	protected AVComputerListDiffList() {
		addedComputers = new Vector();
		changedComputers = new Vector();
		removedComputers = new Vector();
	}

	public Vector getAddedComputers() {
		return addedComputers;
	}

	public Vector getChangedComputers() {
		return changedComputers;
	}

	public Vector getRemovedComputers() {
		return removedComputers;
	}
}
