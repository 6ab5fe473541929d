/*
 * Base for handlers of received messages; each needs a LocalManager, since the private no-argument
 * constructor blocks building one without it.
 */
package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVMessage;

public abstract class
LocalAction {
	private LocalManager manager = null;
	
	private
	LocalAction() {  }

	public
	LocalAction(LocalManager manager) {
		this.manager = manager;
	}


	protected LocalManager
	getLocalManager() {
		return manager;
	}


	public abstract void
	doAction(AVMessage message);
}
