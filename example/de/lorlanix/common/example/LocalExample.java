/*
 * Runs a LocalManager over the log file named by the first argument, with an in-memory translator
 * and a console messenger that prints every reply it gets. The console first sends the computer
 * list and then asks for the log attributes, the log, the config and a restart. The translator
 * reports the log as changed once, keeps its config in a field and only prints on stop and reload,
 * while the local action prints each message it is given. Replies arrive on other threads, so main
 * sleeps a second before the JVM may end.
 */
package de.lorlanix.common.example;

import de.lorlanix.common.local.ActionTranslator;
import de.lorlanix.common.local.LocalAction;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.RealtimeObject;
import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.messages.ConfigMessage;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.common.messages.log.LogAttributesMessage;
import de.lorlanix.common.messages.log.LogMessage;
import de.lorlanix.common.messages.log.LogRequestMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputerList;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.util.Vector;

/**
 * Plays a scanner product's local service: a LocalManager over the log given on the
 * command line, and a console that asks it for the log, its config and a restart.
 * Usage: LocalExample &lt;logfile&gt;
 */
public class
LocalExample {
	/** the scanner's config as this example keeps it */
	static class
	ExampleConfig extends ConfigObject {
		String text = null;

		ExampleConfig(String text) { this.text = text; }
	}

	static class
	ExampleTranslator implements ActionTranslator {
		private String logFilename = null;
		/**
		 * Starts true, so the RealtimeThread's first pass builds a Log from the file;
		 * getLogChanged clears it and nothing here sets it again.
		 */
		private boolean logChanged = true;
		/**
		 * Starts true, so a stop request reaches stop(), which clears it; after that the start
		 * path sees the application as not running.
		 */
		private boolean running = true;
		private ConfigObject config = new ExampleConfig("DetectDialer");

		ExampleTranslator(String logFilename) { this.logFilename = logFilename; }

		public String getLogIdentifier(JavaCSoap jcs) { return "detect"; }

		public String getLogFilename(LocalManager manager, JavaCSoap jcs) { return logFilename; }

		/**
		 * Reads and clears the flag in one synchronized step, so a change is reported to exactly
		 * one caller and every later call returns false.
		 */
		public synchronized boolean
		getLogChanged(JavaCSoap jcs) {
			boolean changed = logChanged;
			logChanged = false;
			return changed;
		}

		public String[][]
		getStartCommand(JavaCSoap jcs) {
			// StarterStopper runs only the first row, as a program followed by its arguments.
			return new String[][] { { "lorlanix", "--config" }, { "lorlanix --config" } };
		}

		public ConfigObject getConfig(LocalManager manager, JavaCSoap jcs) { return config; }

		/**
		 * Returning true makes WriteConfig call reload() before it answers with the config.
		 */
		public boolean
		setConfig(ConfigObject configObject, LocalManager manager, JavaCSoap jcs) {
			config = configObject;
			return true;
		}

		/**
		 * With no realtime object, the RealtimeThread never sends a RealtimeMessage.
		 */
		public RealtimeObject getRealtimeObject(JavaCSoap jcs) { return null; }

		/**
		 * The RealtimeThread sleeps this many milliseconds between passes.
		 */
		public long getRealTimeInterval() { return 1000; }

		public boolean isRunning(JavaCSoap jcs) { return running; }

		public boolean
		stop(JavaCSoap jcs, boolean force) {
			System.out.println("scanner: stop");
			running = false;
			return true;
		}

		public boolean
		reload(JavaCSoap jcs) {
			System.out.println("scanner: reload");
			return true;
		}
	}

	static class
	Console extends AVAbstractMessenger {
		Console(String id) { super(id); }

		public void
		newMessage(AVRegisterId source, AVMessage message) {
			StringBuffer text = new StringBuffer("console got ").append(message.getClass().getSimpleName());

			if (message instanceof LogAttributesMessage) {
				LogAttributesMessage attributes = (LogAttributesMessage)message;
				text.append(": size ").append(attributes.getLogSize()).append(", dates ").append(attributes.getFirstDate())
					.append(" to ").append(attributes.getLastDate()).append(", path ").append(attributes.getLogPath());
			} else if (message instanceof LogMessage) {
				// Each entry is a Vector: SendLog reads its date from the first element and its
				// index from the last, and here it is printed through its toString.
				Vector entries = ((LogMessage)message).getLogFile();
				text.append(": ").append(entries.size()).append(" entries, newest first");
				for (int i = 0; i < entries.size(); i++) text.append("\n  ").append(entries.elementAt(i));
			} else if (message instanceof ConfigMessage) {
				// The cast holds because ExampleTranslator starts with an ExampleConfig and
				// nothing in main sends another config.
				text.append(": ").append(((ExampleConfig)((ConfigMessage)message).getConfigObject()).text);
			}
			System.out.println(text.toString());
		}
	}

	public static void
	main(String[] args) throws InterruptedException {
		// Uses the same ids as the console below and the recipient "local", the same pairing that
		// LocalManagerTest uses.
		LocalManager manager = new LocalManager("local", "console");
		Console console = new Console("console");
		Vector computers = new Vector();
		AVMessageRecipient local = new AVMessageRecipient(new AVRegisterId("local"), computers);

		// args[0] must be given, or an ArrayIndexOutOfBoundsException ends main before anything is
		// sent.
		manager.init(new JavaCSoap(), new ExampleTranslator(args[0]), new LocalAction(manager) {
			public void
			doAction(AVMessage message) {
				System.out.println("local action: " + message.getClass().getSimpleName());
			}
		});

		// The recipient was built over this same Vector, so it now names the local computer too.
		// The list goes first because ThreadTracker drops messages from a computer that has no
		// thread yet.
		computers.addElement(AVAbstractMessenger.LOCAL_COMPUTER);
		console.send(new AVComputerListMessage(local, new AVComputerList(computers)));
		console.send(new LogRequestMessage(local, RequestMessage.GETLOGATTRIBUTES, 1));
		LogRequestMessage getLog = new LogRequestMessage(local, RequestMessage.GETLOG, 1);
		getLog.setFirstDate(-1);
		getLog.setLastDate(-1);
		// LogParser accepts only entries whose type is 4 or 8.
		getLog.setParseType(new int[] { 4, 8 });
		console.send(getLog);
		console.send(new RequestMessage(local, RequestMessage.GETCONFIG));
		// Because the translator still reports running, the restart calls stop() ("scanner: stop")
		// and then executes the first row of the start command.
		console.send(new RequestMessage(local, RequestMessage.RESTART));

		// the replies come from the computer's thread
		Thread.sleep(1000);
	}
}
