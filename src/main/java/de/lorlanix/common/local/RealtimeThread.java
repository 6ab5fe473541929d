/*
 * Runs as a daemon that its own constructor starts, looping until it is interrupted while asleep.
 * Each pass replaces the manager's log when the translator reports a change, then sends the
 * translator's realtime object to the manager's computers, then sleeps for the translator's
 * interval.
 */
package de.lorlanix.common.local;

import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.messages.RealtimeMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.util.Vector;

/**
 * Every realtime interval this thread hands a changed log to the manager and sends
 * the application's realtime object to all computers.
 */
public class
RealtimeThread extends Thread {
	private LocalManager manager = null;
	private JavaCSoap jcs = null;
	private ActionTranslator translator = null;

	public
	RealtimeThread(LocalManager manager, JavaCSoap jcs, ActionTranslator translator) {
		super("RealtimeThread");
		this.manager = manager;
		this.jcs = jcs;
		this.translator = translator;
		setDaemon(true);
		// Starts only after all the fields are set, because run() reads them at once.
		start();
	}

	public void
	run() {
		while (true) {
			if (translator.getLogChanged(jcs)) {
				manager.setLog(new Log(translator.getLogFilename(manager, jcs), translator.getLogIdentifier(jcs)));
			}

			Vector computers = manager.getComputers();
			RealtimeObject realtime = null;

			// The realtime object is asked for only when there is at least one computer, and a
			// null object sends nothing.
			if (computers != null && computers.size() > 0 && (realtime = translator.getRealtimeObject(jcs)) != null) {
				RealtimeMessage message = new RealtimeMessage(new AVMessageRecipient(manager.getRecipientId(), computers));
				message.setRealtimeObject(realtime);
				manager.send(message);
			}

			try {
				sleep(translator.getRealTimeInterval());
			} catch (InterruptedException e) {
				// An interrupt ends the loop. If the flag was set during a pass, the next sleep
				// throws at once.
				return;
			}
		}
	}
}
