/*
 * Drives LocalManager end to end through the framework. Before each test a fresh manager, console
 * and recording action get ids made unique by a static counter. Each test inits the manager with a
 * scripted translator, sends it a computer list and then requests. Console.take waits for a reply
 * of a given type, and Action.await waits until the manager has handed over a given number of
 * messages. The Translator logs stop, setConfig and reload in call order, so a test can check
 * which application calls a request caused.
 */
package de.lorlanix.common.local;

import static org.junit.Assert.*;

import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.local.log.LogTest;
import de.lorlanix.common.messages.ConfigMessage;
import de.lorlanix.common.messages.RealtimeMessage;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.common.messages.log.LogAttributesMessage;
import de.lorlanix.common.messages.log.LogMessage;
import de.lorlanix.common.messages.log.LogRequestMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVComputerList;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.io.File;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the local manager, from messages that a console sends through the framework.
 */
public class
LocalManagerTest {
	/**
	 * Incremented in newIds, so no two tests in one JVM share a manager, console or recipient id.
	 */
	static int run = 0;

	Translator translator = new Translator();
	Action action = null;
	LocalManager manager = null;
	Console console = null;
	AVMessageRecipient local = null;

	static class
	Config extends ConfigObject {
		String text = null;

		Config(String text) { this.text = text; }
	}

	static class
	Translator implements ActionTranslator {
		/**
		 * Each call appends its name, so a whole sequence is checked as one string such as
		 * "setConfig;reload;".
		 */
		StringBuffer calls = new StringBuffer();
		boolean running = true;
		/**
		 * False by default, so the realtime thread replaces the log only when a test sets it;
		 * reading it clears it.
		 */
		boolean logChanged = false;
		String logFilename = null;
		/**
		 * Long enough that the realtime thread makes about one pass per test, unless a test lowers
		 * it as the realtime test does with 20 ms.
		 */
		long interval = 60000;
		ConfigObject config = new Config("old");
		RealtimeObject realtime = null;
		/**
		 * Null by default, so StarterStopper starts nothing.
		 */
		String[][] startCommand = null;

		public String getLogIdentifier(JavaCSoap jcs) { return "detect"; }
		public String getLogFilename(LocalManager manager, JavaCSoap jcs) { return logFilename; }
		public synchronized boolean getLogChanged(JavaCSoap jcs) { boolean changed = logChanged; logChanged = false; return changed; }
		public String[][] getStartCommand(JavaCSoap jcs) { return startCommand; }
		public ConfigObject getConfig(LocalManager manager, JavaCSoap jcs) { return config; }
		public boolean setConfig(ConfigObject configObject, LocalManager manager, JavaCSoap jcs) { calls.append("setConfig;"); config = configObject; return true; }
		public RealtimeObject getRealtimeObject(JavaCSoap jcs) { return realtime; }
		public long getRealTimeInterval() { return interval; }
		public boolean isRunning(JavaCSoap jcs) { return running; }
		public boolean stop(JavaCSoap jcs, boolean force) { calls.append("stop;"); running = false; return true; }
		public boolean reload(JavaCSoap jcs) { calls.append("reload;"); return true; }
	}

	static class
	Action extends LocalAction {
		Vector seen = new Vector();

		Action(LocalManager manager) { super(manager); }

		/**
		 * Records and notifies before throwing for command 998, so await also counts the message
		 * whose action failed.
		 */
		public synchronized void
		doAction(AVMessage message) {
			seen.add(message);
			notifyAll();
			if (message instanceof RequestMessage && ((RequestMessage)message).getCommand() == 998) throw new IllegalStateException("action failed");
		}

		/** waits until the action has seen count messages, the last one acted on */
		synchronized void
		await(int count) throws InterruptedException {
			// Waits at most 5 s in 100 ms steps; the assertion then fails with the count actually
			// reached.
			long end = System.currentTimeMillis() + 5000;
			while (seen.size() < count && System.currentTimeMillis() < end) wait(100);
			assertEquals(count, seen.size());
		}
	}

	static class
	Console extends AVAbstractMessenger {
		Vector messages = new Vector();

		Console(String id) { super(id); }

		public synchronized void
		newMessage(AVRegisterId source, AVMessage message) {
			messages.add(message);
			notifyAll();
		}

		/** takes the first message of the type that comes within the time, null if none does */
		synchronized AVMessage
		take(Class type, long millis) throws InterruptedException {
			// Each wake rescans the whole list and removes only the first match, so messages of
			// other types stay for later takes.
			long end = System.currentTimeMillis() + millis;
			while (true) {
				for (int i = 0; i < messages.size(); i++) {
					if (type.isInstance(messages.get(i))) return (AVMessage)messages.remove(i);
				}
				if (System.currentTimeMillis() >= end) return null;
				wait(100);
			}
		}
	}

	@Before
	public void
	newIds() {
		run++;
		manager = new LocalManager("local" + run, "console" + run);
		console = new Console("console" + run);
		action = new Action(manager);
		// The recipient's own computer vector stays empty; the request is addressed by the id.
		local = new AVMessageRecipient(new AVRegisterId("local" + run), new Vector());
	}

	/** inits the manager and sends it the list of computers */
	void
	start(AVComputer[] computers) throws InterruptedException {
		// init must succeed before any list is sent, or the test stops here.
		assertTrue(manager.init(new JavaCSoap(), translator, action));
		sendList(computers);
	}

	void
	sendList(AVComputer[] computers) {
		Vector list = new Vector();
		for (int i = 0; i < computers.length; i++) list.add(computers[i]);
		// Each call sends a complete list; the first test shows that a computer left out of a
		// later list loses its thread.
		console.send(new AVComputerListMessage(local, new AVComputerList(list)));
	}

	static Thread
	threadOf(String address) {
		// Finds the computer's ComputerActionThread by name, which the test expects to equal the
		// computer's address.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ComputerActionThread && thread.getName().equals(address)) return thread;
		}
		return null;
	}

	@Test
	public void
	computerListStartsAndEndsThreadsAndTheActionSeesEveryMessage() throws Exception {
		AVComputer other = new AVComputer("other" + run, "other");

		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER, other });
		action.await(1);
		Thread otherThread = threadOf(other.getAddress());
		assertTrue(otherThread.isAlive());

		sendList(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });
		// ThreadTracker.removeComputer interrupts the thread; join gives it up to 5 s to end.
		otherThread.join(5000);
		assertFalse(otherThread.isAlive());

		// an action that fails leaves the thread to act on the next message
		console.send(new RequestMessage(local, 998));
		console.send(new RequestMessage(local, 999));
		// Four messages in order: the first list, the second list, 998 and 999. Index 1 is the
		// second list and index 3 is 999, so the thread went on after 998 threw.
		action.await(4);
		assertTrue(action.seen.get(1) instanceof AVComputerListMessage);
		assertEquals(999, ((RequestMessage)action.seen.get(3)).getCommand());
	}

	@Test
	public void
	stopStartAndRestartGoThroughTheTranslator() throws Exception {
		File started = new File(System.getProperty("java.io.tmpdir"), "started" + System.nanoTime());
		started.deleteOnExit();
		// The first row creates the file, so the file exists only if the start command really ran.
		translator.startCommand = new String[][] { { "touch", started.getPath() }, { "touch" } };
		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });

		console.send(new RequestMessage(local, RequestMessage.STOP));
		action.await(2);
		assertEquals("stop;", translator.calls.toString());
		// The stop ran through the translator and started nothing.
		assertFalse(started.exists());

		console.send(new RequestMessage(local, RequestMessage.START));
		action.await(3);
		// exec does not wait, so the test polls up to 5 s; delete returns true only if the file
		// was there, and it also clears the file for the restart.
		for (int i = 0; i < 50 && !started.exists(); i++) Thread.sleep(100);
		assertTrue(started.delete());

		// Running is set again, so the restart's stop is called ("stop;stop;"); stop clears it, so
		// the start then runs the command.
		translator.running = true;
		console.send(new RequestMessage(local, RequestMessage.RESTART));
		action.await(4);
		assertEquals("stop;stop;", translator.calls.toString());
		for (int i = 0; i < 50 && !started.exists(); i++) Thread.sleep(100);
		assertTrue(started.exists());
	}

	@Test
	public void
	getConfigIsAnsweredOnlyForAListedComputer() throws Exception {
		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });
		console.send(new RequestMessage(local, RequestMessage.GETCONFIG));
		assertEquals("old", ((Config)((ConfigMessage)console.take(ConfigMessage.class, 5000)).getConfigObject()).text);

		// A list without the local computer ends its thread, and ThreadTracker then drops its
		// requests; the short 500 ms wait expects no answer.
		sendList(new AVComputer[] { new AVComputer("other" + run, "other") });
		console.send(new RequestMessage(local, RequestMessage.GETCONFIG));
		assertNull(console.take(ConfigMessage.class, 500));
	}

	@Test
	public void
	aConfigMessageIsWrittenAndTheConfigThatStandsGoesToAllComputers() throws Exception {
		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });
		ConfigMessage message = new ConfigMessage(local);
		message.setConfigObject(new Config("new"));
		console.send(message);

		ConfigMessage answer = (ConfigMessage)console.take(ConfigMessage.class, 5000);
		assertEquals("new", ((Config)answer.getConfigObject()).text);
		// The answer goes to the manager's computers, not only to the sender.
		assertEquals(manager.getComputers(), answer.getRecipient().getComputers());
		// WriteConfig calls reload only because setConfig returned true.
		assertEquals("setConfig;reload;", translator.calls.toString());
	}

	@Test
	public void
	logAttributesAreAnsweredAndSentForANewLog() throws Exception {
		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });
		console.send(new LogRequestMessage(local, RequestMessage.GETLOGATTRIBUTES, 1));
		LogAttributesMessage attributes = (LogAttributesMessage)console.take(LogAttributesMessage.class, 5000);
		// Before any log is set, the attributes are size 0, last date 0 and an empty path.
		assertEquals(0, attributes.getLogSize());
		assertEquals(0, attributes.getLastDate());
		assertEquals("", attributes.getLogPath());

		File file = LogTest.write(LogTest.entry(0, "detect 8 first") + LogTest.entry(5, "detect 8 last"));
		// setLog alone sends new attributes; no request comes before the next take.
		manager.setLog(new Log(file.getPath(), "detect"));
		attributes = (LogAttributesMessage)console.take(LogAttributesMessage.class, 5000);
		assertEquals(file.length(), attributes.getLogSize());
		assertEquals(LogTest.T0, attributes.getFirstDate());
		// Entries written 0 and 5 seconds after T0 give a first date of T0 and a last date of
		// T0+5.
		assertEquals(LogTest.T0 + 5, attributes.getLastDate());
		assertEquals(file.getAbsolutePath(), attributes.getLogPath());
	}

	@Test
	public void
	realtimeMessagesAndAChangedLogReachTheComputers() throws Exception {
		// A 20 ms interval makes the realtime thread pass quickly; a non-null realtime object
		// makes each pass send a RealtimeMessage.
		translator.interval = 20;
		translator.realtime = new RealtimeObject();
		translator.logFilename = LogTest.write(LogTest.entry(0, "detect 8 first")).getPath();
		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });
		action.await(1);

		assertNotNull(((RealtimeMessage)console.take(RealtimeMessage.class, 5000)).getRealtimeObject());
		// The next pass sees the change, builds a Log from logFilename, and the attributes it
		// sends carry that path.
		translator.logChanged = true;
		assertEquals(translator.logFilename, ((LogAttributesMessage)console.take(LogAttributesMessage.class, 5000)).getLogPath());
	}

	@Test
	public void
	getLogIsAnsweredWithTheEntriesOfTheRequestedRange() throws Exception {
		start(new AVComputer[] { AVAbstractMessenger.LOCAL_COMPUTER });
		LogRequestMessage request = new LogRequestMessage(local, RequestMessage.GETLOG, 7);
		request.setFirstDate(LogTest.T0 + 10);
		request.setFirstDateIndex(1);
		request.setLastDate(LogTest.T0 + 20);
		request.setLastDateIndex(0);
		console.send(request);
		// With no log set yet, the request gets no LogMessage within 500 ms.
		assertNull(console.take(LogMessage.class, 500));

		// The dates are a at T0; b, c, d at T0+10 (indexes 0, 1, 2); e, f at T0+20 (indexes 0, 1).
		// SendLog drops b (index below 1 at the first date) and f (index above 0 at the last
		// date), giving e d c, newest first.
		manager.setLog(new Log(LogTest.write(LogTest.entry(0, "detect 8 a") + LogTest.entry(10, "detect 8 b") + LogTest.entry(10, "detect 8 c")
			+ LogTest.entry(10, "detect 8 d") + LogTest.entry(20, "detect 8 e") + LogTest.entry(20, "detect 8 f")).getPath(), "detect"));
		console.send(request);
		LogMessage answer = (LogMessage)console.take(LogMessage.class, 5000);
		assertEquals(7, answer.getIdentifier());
		assertEquals("edc", texts(answer));
		// Nothing is older than the range start, so hasMore stays false.
		assertFalse(answer.hasMore());
		assertEquals(manager.getLog().getSize(), answer.getLogCurrentSize());

		// maxSize 1 cuts the entry of T0 off
		request.setFirstDate(LogTest.T0);
		request.setFirstDateIndex(0);
		request.setLastDateIndex(5);
		request.setMaxSize(1);
		console.send(request);
		answer = (LogMessage)console.take(LogMessage.class, 5000);
		assertEquals("fedcb", texts(answer));
		// The oldest entry sent is at T0+10, later than the first date T0, and a second lookup
		// from T0 to T0+9 finds a, so hasMore is true.
		assertTrue(answer.hasMore());
	}

	static String
	texts(LogMessage message) {
		StringBuffer texts = new StringBuffer();
		// Element 2 of each entry is its text, after the date and the type.
		for (int i = 0; i < message.getLogFile().size(); i++) texts.append(((Vector)message.getLogFile().get(i)).get(2));
		return texts.toString();
	}
}
