package de.lorlanix.common.local;

import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.local.log.SendLogAttributes;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVComputerList;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.util.Vector;

public class
LocalManager extends AVAbstractMessenger {
	private ThreadTracker tracker = null;
	private AVComputerListDiff diffList = new AVComputerListDiff();
	private Vector computerlist = null; 
	private AVRegisterId recipientId = null;
	private LocalAction localAction = null;
	private Log log = null;
	private int logLevel = -1;
	private JavaCSoap jcs = null;
	private ActionTranslator actionTranslator = null;
    private String[][] lastKnownStartCommand = null;

    /**
     * Constructor
     */
	public
	LocalManager(String localId, String recipientId) {
		super(localId);
		this.recipientId = new AVRegisterId(recipientId);
	}

	/**
     * Initializes the LocalManager
     * @param jcs the JavaCSoap object that should be used by the Manager
     * @param actionTranslator the ActionTranslator for the given Application
     * @param localAction the LocalAction that should be used by the Manager
     */
	 public boolean 
	 init(JavaCSoap jcs, ActionTranslator actionTranslator, LocalAction localAction) {
	 	if (jcs == null || actionTranslator == null || localAction == null) return false;
	 	this.jcs = jcs;
	 	new RealtimeThread(this, jcs, actionTranslator);
	 	return init(actionTranslator, localAction);
	 }

	 /**
     * Initializes the LocalManager
     * @param actionTranslator the ActionTranslator for the given Application
     * @param localAction the LocalAction that should be used by the Manager
     */
	 public boolean 
	init(ActionTranslator actionTranslator, LocalAction localAction) {
	 	if (actionTranslator == null || localAction == null) return false;
		this.actionTranslator = actionTranslator;
		this.localAction = localAction;
		tracker = new ThreadTracker();
		return true;
	 }
	
	 /**
     * Is called when a message was received
     * @param source the sender of the message
     * @param message the recieved message
     */
	public void
	newMessage(AVRegisterId source, AVMessage message) {
		if (message == null) return;

		// after receiving an AVComputerListMessage we have to create a new Thread for
		// every computer and add it to the ThreadTracker or remove unused...
		if (message instanceof AVComputerListMessage) {
			AVComputerList list = ((AVComputerListMessage)message).getComputerList();

			// synchronize on the object !!!
			synchronized (this) {
				if (list != null) {
					// set the list...
					computerlist = list.getComputers();
	
					// get a computerdifflist...
					AVComputerListDiffList diff = diffList.generateDeltaList(list);
					
					// now add + del
					for (int i = 0; i < diff.addedComputers.size(); i++) {
						tracker.addComputer((AVComputer)diff.addedComputers.get(i));
					}
					for (int i = 0; i < diff.removedComputers.size(); i++) {
						tracker.removeComputer((AVComputer)diff.removedComputers.get(i));
					}
				} else {
					computerlist = null;
				}
			}
		}

		tracker.setMessage(message, localAction);
	}

    /**
     * @returns the last known StartCommand translated using the actionTranslator
     */
    public String[][]
    getLastKnownStartCommand() {
        return lastKnownStartCommand;
    }

    /**
     * Sets the last known StartCommand translated using the actionTranslator
     * @param startCommand the last known StartCommand translated using the actionTranslator
     */
    protected void
    setLastKnownStartCommand(String[][] startCommand) {
        lastKnownStartCommand = startCommand;
    }

    /**
     * @returns the actionTranslator used by the manager
     */
	public ActionTranslator
	getActionTranslator() {
		return this.actionTranslator;
	}

    /**
     * @returns the JavaCSoap object used by this manager
     */
	public JavaCSoap
	getJavaCSoap() {
		return jcs;
	}

    /**
     * returns the Vector of computers
     * @return Vector list of computers
     */
	public synchronized Vector
	getComputers() {
		return computerlist;
	}

    /**
     * @return RegisterID of the recipient given to the constructor
     */
	public AVRegisterId
	getRecipientId() {
		return recipientId;
	}

    /**
     * @return returns the Log that the application is currently using
     */
	public synchronized Log
	getLog() {
		return log;
	}

    /**
     * set the new Log
     * @param log new Log
     */
	public synchronized void
	setLog(Log log) {
		Vector computers = null;

		if (log != this.log) {
			this.log = log;

			// now send new log attributes to all computers
			computers = getComputers();

			if (computers != null && computers.size() > 0) {
				sendLogAttributes(new AVMessageRecipient(getRecipientId(), computers));
			}
		}
	}

    /**
     * sends the logs attributes to all given computers
     * @param recipient List of computers that should be told about the new logs attributes
     */
	public synchronized void
	sendLogAttributes(AVMessageRecipient recipient) {
		Log tempLog = log;

		if (tempLog != null) {
			String tempString = tempLog.getPath();

			if (tempString == null) tempString = "";
			new SendLogAttributes(this, recipient, tempLog.getSize(), tempLog.getFirstDate(), tempLog.getLastDate(), logLevel, tempString);
		} else {
			new SendLogAttributes(this, recipient, 0L, 0L, 0L, logLevel, "");
		}
	}

    /**
     * changes the logLevel that the application is currently using
     * @param logLevel the new LogLevel
     */
	 public synchronized void
	 setLogLevel(int logLevel) {
	 	this.logLevel = logLevel;
	 }
    /**
     * @return returns the name of the manager that is just the given TargetID
     */
	public String
	toString() {
		return getName();
	}
}
