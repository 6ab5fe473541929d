/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

import java.io.Serializable;

/**
 * The id a messenger is registered under; equal by its string.
 */
public class
AVRegisterId implements Serializable {
	private String id = null;

	public
	AVRegisterId(String id) {
		this.id = id;
	}

	public boolean
	equals(Object o) {
		return (o instanceof AVRegisterId) && id.equals(((AVRegisterId)o).id);
	}

	public int
	hashCode() {
		return id.hashCode();
	}

	public String
	toString() {
		return id;
	}
}
