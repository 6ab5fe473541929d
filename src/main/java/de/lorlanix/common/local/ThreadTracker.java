package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessage;

import java.util.Hashtable;

/**
 * The ThreadGroup of the ComputerActionThreads: one thread per computer.
 */
public class
ThreadTracker extends ThreadGroup {
	private Hashtable threads = new Hashtable();

	public
	ThreadTracker() {
		super("ThreadTracker");
	}

	/**
	 * starts a ComputerActionThread for the computer, a daemon: the caller keeps the JVM alive
	 */
	public synchronized void
	addComputer(AVComputer computer) {
		ComputerActionThread thread = new ComputerActionThread(computer, this);

		thread.setDaemon(true);
		threads.put(computer, thread);
		thread.start();
	}

	/**
	 * ends the thread of the computer: interrupted, it leaves its wait with an empty queue
	 */
	public synchronized void
	removeComputer(AVComputer computer) {
		ComputerActionThread thread = (ComputerActionThread)threads.remove(computer);

		if (thread != null) thread.interrupt();
	}

	/**
	 * hands the message to the thread of the computer it came from, if that computer has one
	 */
	public synchronized void
	setMessage(AVMessage message, LocalAction localAction) {
		ComputerActionThread thread = (ComputerActionThread)threads.get(message.getOriginComputer());

		if (thread != null) thread.setMessage(message, localAction);
	}

	/**
	 * a removed computer's thread ends silently, any other is reported
	 */
	public void
	uncaughtException(Thread thread, Throwable e) {
		if (threads.containsValue(thread)) {
			AVErrorHandler.getHandler().postErrorString(thread, e.toString());
		}
	}
}
