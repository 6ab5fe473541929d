/*
 * Tests Log against temporary log files built by write and entry: each test writes timestamped
 * lines, opens a Log for the identifier "detect" and checks its first and last dates and what
 * getEntries returns. Entries come back newest first as vectors of date, type, text and a counter
 * within their date.
 */
package de.lorlanix.common.local.log;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.Vector;

import org.junit.Test;

public class
LogTest {
	/** 2026-01-01 00:00:00 UTC */
	public static final long T0 = 1767225600L;

	public static File
	write(String text) throws Exception {
		// The file is deleted when the JVM exits, so tests leave nothing behind.
		File file = File.createTempFile("detect", ".log");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file;
	}

	public static String
	entry(int seconds, String rest) {
		// Formats seconds after T0 as minutes and seconds with zero padding, so 75 gives 01:15;
		// the padding holds only below 3600 seconds.
		return "2026-01-01 00:" + (seconds < 600 ? "0" : "") + (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60) + " " + rest + "\n";
	}

	@Test
	public void
	readsDatesAndEntriesOfItsIdentifierAndTypes() throws Exception {
		// Lines for another identifier, with a non-numeric type, an invalid month or without a
		// timestamp must not count as entries or dates.
		Log log = new Log(write(entry(0, "detect 8 first")
			+ entry(10, "other 8 another log")
			+ entry(10, "detect 4 a warning")
			+ entry(10, "detect 8 second")
			+ entry(10, "detect x no type")
			+ "2026-13-01 00:00:10 detect 8 bad date\n"
			+ entry(20, "detect 8 third")
			+ "no entry\n").getPath(), "detect");

		assertEquals(T0, log.getFirstDate());
		assertEquals(T0 + 20, log.getLastDate());

		LinkedList entries = log.getEntries(-1, -1, -1, new int[] { 8 });
		assertEquals(3, entries.size());
		assertEquals("[" + (T0 + 20) + ", 8, third, 0]", entries.get(0).toString());
		assertEquals("[" + T0 + ", 8, first, 0]", entries.get(2).toString());

		// entries of one date get a running counter in file order
		entries = log.getEntries(T0 + 10, T0 + 10, -1, new int[] { 4, 8 });
		assertEquals("[" + (T0 + 10) + ", 8, second, 1]", entries.get(0).toString());
		assertEquals("[" + (T0 + 10) + ", 4, a warning, 0]", entries.get(1).toString());
		assertEquals(2, entries.size());

		// maxEntries stops at the next date after the limit, keeping all entries of the last date
		assertEquals(3, log.getEntries(-1, -1, 2, new int[] { 4, 8 }).size());
		assertEquals(0, log.getEntries(-1, -1, -1, null).size());
	}

	@Test
	public void
	aMissingOrEmptyLogHasNoDates() throws Exception {
		assertEquals(-1, new Log("/nonexistent/detect.log", "detect").getFirstDate());
		assertEquals(-1, new Log(write("").getPath(), "detect").getLastDate());
	}

	@Test
	public void
	readsEachEntryOnceOnALogOfSeveralBlocks() throws Exception {
		StringBuffer text = new StringBuffer();
		// Long lines make the file span several read blocks, so entries on block boundaries must
		// be read exactly once.
		for (int i = 0; i < 500; i++) text.append(entry(i, "detect 8 entry number " + i + " of a log that spans several blocks"));
		Log log = new Log(write(text.toString()).getPath(), "detect");

		LinkedList entries = log.getEntries(-1, -1, -1, new int[] { 8 });
		assertEquals(500, entries.size());
		// Dates descend one second per entry, confirming newest-first order.
		for (int i = 0; i < 500; i++) assertEquals(Long.valueOf(T0 + 499 - i), ((Vector)entries.get(i)).firstElement());
		assertEquals(T0, log.getFirstDate());
		assertEquals(T0 + 499, log.getLastDate());
	}
}
