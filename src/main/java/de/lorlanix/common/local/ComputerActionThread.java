/*
 * Runs a worker thread for one computer that handles queued messages one at a time, in arrival
 * order. setMessage appends a message with its LocalAction and wakes the thread. run first handles
 * the built-in commands in doAction, which cover log, start, stop, restart and config requests and
 * config writes, through the action's LocalManager. It then passes the same message to the
 * LocalAction itself. A runtime failure in either step is reported to the error handler, and the
 * message is still dropped from the queue.
 */
package de.lorlanix.common.local;

import de.lorlanix.common.local.config.SendConfig;
import de.lorlanix.common.local.config.WriteConfig;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.local.log.SendLog;
import de.lorlanix.common.messages.ConfigMessage;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.common.messages.log.LogRequestMessage;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.util.Vector;

public final class
ComputerActionThread extends Thread {
	private Vector computer = new Vector();
	private Vector messageQueue = new Vector();

	public
	ComputerActionThread(AVComputer computer, ThreadTracker tracker) {
		// The thread sits in its own group named after the computer's address, below the tracker's
		// group, and takes the address as its thread name.
		super(new ThreadGroup(tracker, new StringBuffer("computer_").append(computer.getAddress()).toString()), computer.getAddress());
		this.computer.add(computer);
	}

	public void
	run() {
		while (true) {
			try {
				// Sleeps only when the queue is empty; the notify in setMessage wakes it under the
				// same lock.
				synchronized (this) { if (messageQueue.size() == 0) wait(); }
			} catch (Exception e) { }

			ActionObject message = (ActionObject)messageQueue.get(0);

			// a failing action is reported, and the thread goes on with the next message
			try {
				doAction(message);
			
				message.getAction().doAction(message.getMessage());
			} catch (RuntimeException e) {
				AVErrorHandler.getHandler().postErrorString(this, e.toString());
			}
			
			// The message is removed only after handling, so getLocalManager sees it at the head
			// of the queue while it runs.
			messageQueue.remove(message);
		}
	}

	public void
	setMessage(AVMessage message, LocalAction localAction) {
		synchronized (this) {
			messageQueue.add(new ActionObject(message, localAction));
			notify();
		}
	}

	private void
	doAction(ActionObject messageObject) {
		AVMessage message = messageObject.getMessage();
		LocalManager manager = messageObject.getAction().getLocalManager();
		
		// The instanceof tests run in this order, so a message matching more than one type takes
		// the first branch.
		if (message instanceof LogRequestMessage) {
			LogRequestMessage request = (LogRequestMessage)message;
			Vector v = new Vector();
			Log tempLog = manager.getLog();

			// now add the computer that send the request to the list of recipient computers
			v.add(message.getOriginComputer());

			switch (request.getCommand()) {
				case RequestMessage.GETLOG:
					// Without a log there is no reply to GETLOG.
					if (tempLog != null) {
						// send logfile
						new SendLog(manager,
									new AVMessageRecipient(message.getSource(), v),
									request.getIdentifier(),
									tempLog,
									request.getMaxSize(),
									request.getFirstDate(), request.getFirstDateIndex(),
									request.getLastDate(), request.getLastDateIndex(),
									request.getParseType());
					}
					break;
				case RequestMessage.GETLOGATTRIBUTES:
					// send only log attributes
					manager.sendLogAttributes(new AVMessageRecipient(message.getSource(), v));
					break;
				default:
					break;
			}
		} else if (message instanceof RequestMessage) {
			RequestMessage request = (RequestMessage)message;

			switch (request.getCommand()) {
				case RequestMessage.STOP:
                    String[][] tempStrings = manager.getActionTranslator().getStartCommand(manager.getJavaCSoap());
                    // Keeps the command from before the stop: it is replaced only when none is
                    // stored yet, or when the application runs and the translator returns one, so
                    // a later START can reuse it.
                    if (manager.getLastKnownStartCommand() == null || (tempStrings != null && manager.getActionTranslator().isRunning(manager.getJavaCSoap()) == true)) {
                        manager.setLastKnownStartCommand(tempStrings);
                    }

					// stop application
					new StarterStopper(manager).stopApplication(manager.getJavaCSoap(), manager.getActionTranslator());
					break;

				case RequestMessage.START:
					// Asks the translator only when no command is stored; otherwise START reuses
					// the one saved by an earlier STOP or RESTART.
					if (manager.getLastKnownStartCommand() == null) {
                        manager.setLastKnownStartCommand(manager.getActionTranslator().getStartCommand(manager.getJavaCSoap()));
                    }
                    
                    // start application
					new StarterStopper(manager).startApplication(manager.getJavaCSoap(), manager.getActionTranslator(), manager.getLastKnownStartCommand());
					break;

				case RequestMessage.RESTART:
                    tempStrings = manager.getActionTranslator().getStartCommand(manager.getJavaCSoap());
                    if (manager.getLastKnownStartCommand() == null || (tempStrings != null && manager.getActionTranslator().isRunning(manager.getJavaCSoap()) == true)) {
                        manager.setLastKnownStartCommand(tempStrings);
                    }

					// restart application
					new StarterStopper(manager).restartApplication(manager.getJavaCSoap(), manager.getActionTranslator(), manager.getLastKnownStartCommand());
					break;

				case RequestMessage.GETCONFIG:
					// get the computerlist and check whether the source of the received message it included
					if (manager.getComputers() != null && manager.getComputers().contains(request.getOriginComputer())) {
						Vector v = new Vector();
						v.addElement(request.getOriginComputer());
						// send config
						new SendConfig(manager, new AVMessageRecipient(message.getSource(), v), manager.getJavaCSoap(), manager.getActionTranslator());
					}
					break;

				default:
					break;
			}
		} else if (message instanceof ConfigMessage) {
			ConfigMessage cmessage = (ConfigMessage)message;

			// WriteConfig gets every known computer as recipient; with no list, or an empty one,
			// the config is ignored.
			if (manager.getComputers() != null && manager.getComputers().size() > 0) {
				new WriteConfig(manager, new AVMessageRecipient(message.getSource(), manager.getComputers()), manager.getJavaCSoap(), manager.getActionTranslator(), cmessage.getConfigObject());
			}
		}
	}


	public LocalManager
	getLocalManager() {
		try {
			// Returns the manager of the message being handled or next in line, and null when the
			// queue is empty.
			return ((ActionObject)messageQueue.get(0)).getAction().getLocalManager();
		} catch (Exception e) {
		}

		return null;
	}


	public Vector
	getComputer() {
		// A vector holding just the computer given to the constructor.
		return computer;
	}



	/**
	 * Pairs a queued message with the LocalAction that should handle it.
	 */
	private class
	ActionObject {
		private AVMessage message = null;
		private LocalAction action = null;

		public
		ActionObject(AVMessage message, LocalAction action) {
			this.message = message; this.action = action;
		}

		public AVMessage
		getMessage() { return message; }

		public LocalAction
		getAction() { return action; }
	}
}
