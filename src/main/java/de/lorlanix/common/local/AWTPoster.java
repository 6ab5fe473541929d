package de.lorlanix.common.local;

import java.awt.Button;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A class that is used to post Objects into the AWT Thread using the AWT EventQueue.
 * 
 * postObject(Object o) -> Must be called to put a given object into the AWT Queue
 * actionPerformed(Object o) -> The method is called when the Object posted via postObject(Object o) was received;
 *                              derived classes should overwrite it
 */
public class
AWTPoster {
	private Component dummy = null;

	public void
	postObject(Object o) {
		if (dummy == null) {
			dummy = new Button();
			dummy.addComponentListener(new DummyListener(this));
		}

		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new DummyComponentEvent(this, dummy, o));
	}
	
	public void
	actionPerformed(Object o) {
		System.err.println(new StringBuffer("actionPerformed() called : ").append(o.toString()).append(" (this method should be overwritten)").toString());
	}

	static class
	DummyComponentEvent extends ComponentEvent {
		private Object object = null;
		final AWTPoster poster;

		DummyComponentEvent(AWTPoster poster, Component source, Object o) {
			super(source, ComponentEvent.COMPONENT_SHOWN);
			this.poster = poster;
			object = o;
		}

		Object getObject() { return object; }
	}

	static class
	DummyListener extends ComponentAdapter {
		final AWTPoster poster;

		DummyListener(AWTPoster poster) {
			this.poster = poster;
		}

		public void
		componentShown(ComponentEvent e) {
			poster.actionPerformed(((DummyComponentEvent)e).getObject());
		}
	}
}
