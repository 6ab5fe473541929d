/*
 * Tests the detect-prefix config in three parts. A reader turns `lorlanix --config` output into
 * LorlanixDetectElements keyed by prefix name. A Swing panel shows a label, a checkbox and an info
 * button for each prefix. ConfigReader reads a config file of Detect and DontDetect lines.
 * errorsOf captures System.err while a job runs, because the tests expect AVErrorHandler reports
 * to appear there.
 */
package de.lorlanix.common.local.config;

import static org.junit.Assert.*;

import de.lorlanix.common.local.ConfigReader;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Detect prefixes, read from `lorlanix --config` (the stand-in in stubs/ with the tests' settings) and from a config file.
 */
public class
DetectPrefixTest {
	/** what the job reports through AVErrorHandler */
	static String
	errorsOf(Runnable job) {
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream autoflushes, and finally restores System.err even when the job throws.
		System.setErr(new PrintStream(bytes, true));
		try {
			job.run();
		} finally {
			System.setErr(err);
		}
		return bytes.toString();
	}

	@Test
	public void
	readerHoldsTheSelectablePrefixesWithTheirDetectLines() {
		final Hashtable[] prefixes = new Hashtable[1];
		// A one-element array carries the result out, since the anonymous class can only capture
		// final variables.
		String errors = errorsOf(new Runnable() { public void run() { prefixes[0] = new ReaderLorlanix__Config().getPrefixValues(); } });

		assertEquals(2, prefixes[0].size());
		LorlanixDetectElement dialer = (LorlanixDetectElement)prefixes[0].get("DIALER");
		assertEquals("Dialers", dialer.TXTS);
		assertEquals("Dialer_programs", dialer.TXTL);
		// CURR is true because the reader's value for it was "yes".
		assertTrue(dialer.CURR);
		LorlanixDetectElement doubleExtension = (LorlanixDetectElement)prefixes[0].get("HEUR_DBLEXT");
		assertEquals("Double_extensions", doubleExtension.TXTS);
		assertFalse(doubleExtension.CURR);
		// The reader is also expected to report this text through the error handler.
		assertTrue(errors, errors.contains("LORLANIX_DETECT_X=1"));
	}

	@Test
	public void
	prefixPanelShowsARowPerPrefix() throws Exception {
		final PrefixPanel[] panel = new PrefixPanel[1];
		// The panel is built on the event thread, and invokeAndWait returns only once it exists.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { panel[0] = new PrefixPanel(); } });
		JCheckBox checkbox = null;
		JButton info = null;
		String labels = "";

		for (Component component : panel[0].getComponents()) {
			if (component instanceof JLabel) labels += ((JLabel)component).getText() + ";";
			// Checkboxes carry the prefix name as their action command, and info buttons carry
			// "Info " followed by the name.
			if (component instanceof JCheckBox && ((JCheckBox)component).getActionCommand().equals("DIALER")) checkbox = (JCheckBox)component;
			if (component instanceof JButton && ((JButton)component).getActionCommand().equals("Info DIALER")) info = (JButton)component;
		}
		assertTrue(labels, labels.contains("Dialers;") && labels.contains("Double_extensions;"));
		assertTrue(checkbox.isSelected());
		assertEquals(16, info.getIcon().getIconWidth());

		final JCheckBox click = checkbox;
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { click.doClick(); } });
		// After the click unticks DIALER, its row in the prefix data holds FALSE next to the name.
		Object[][] data = panel[0].getPrefixData();
		for (int i = 0; i < data.length; i++) {
			if (data[i][0].equals("DIALER")) assertEquals(Boolean.FALSE, data[i][1]);
		}

		final JButton infoClick = info;
		// invokeLater lets the test thread go on while the click is handled; the test then polls
		// up to 5 s for a showing JDialog.
		SwingUtilities.invokeLater(new Runnable() { public void run() { infoClick.doClick(); } });
		JDialog dialog = null;
		for (int i = 0; i < 50 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) if (window instanceof JDialog && window.isShowing()) dialog = (JDialog)window;
		}
		// The dialog shows the prefix's long text (TXTL).
		assertEquals("Dialer_programs", ((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage());
		final JDialog shown = dialog;
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { shown.dispose(); } });
	}

	@Test
	public void
	configReaderTellsWhichPrefixesAreDetected() throws Exception {
		File file = File.createTempFile("config", ".conf");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		// DIAL gets Detect and then DontDetect, and GAME gets the reverse.
		out.write("DetectDIAL\nDontDetectDIAL\nDontDetectGAME\nDetectGAME\n");
		out.close();

		ConfigReader reader = new ConfigReader(file, new String[] { "DIAL", "GAME", "SPR" });
		// The later line wins: DIAL is false and GAME is true. SPR never appears, so it is neither
		// detected nor seen to occur.
		assertFalse(reader.getDetectPrefix("DIAL"));
		assertTrue(reader.getDetectPrefix("GAME"));
		assertFalse(reader.getDetectPrefix("SPR"));
		assertTrue(reader.occurPrefix("DIAL"));
		assertFalse(reader.occurPrefix("SPR"));

		// the file is closed once it is read
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) new ConfigReader(file, new String[] { "DIAL" });
		assertTrue(new File("/proc/self/fd").list().length < open + 20);

		String errors = errorsOf(new Runnable() { public void run() { new ConfigReader(new File("/nonexistent/config"), new String[] { "DIAL" }); } });
		// A missing file is reported through the error handler and does not throw.
		assertTrue(errors, errors.contains("file not found"));
	}
}
