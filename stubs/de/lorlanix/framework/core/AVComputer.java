/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

import java.io.Serializable;

/**
 * A computer of the console's list: an address and an alias, equal by address.
 */
public class
AVComputer implements Serializable {
	private String address = null;
	private String alias = null;

	public
	AVComputer(String address, String alias) {
		this.address = address;
		this.alias = alias;
	}

	public String
	getAddress() {
		return address;
	}

	public String
	getAlias() {
		return alias;
	}

	public AVComputer
	copy() {
		return new AVComputer(address, alias);
	}

	public boolean
	equals(Object o) {
		return (o instanceof AVComputer) && address.equals(((AVComputer)o).address);
	}

	public int
	hashCode() {
		return address.hashCode();
	}
}
