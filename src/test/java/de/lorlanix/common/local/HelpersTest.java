package de.lorlanix.common.local;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;

public class
HelpersTest {
	@Test
	public void
	colorGeneratorGivesOneLightColourPerText() {
		Color color = ColorGenerator.generateColor("scanner");

		assertEquals(color, ColorGenerator.generateColor("scanner"));
		assertNotEquals(color, ColorGenerator.generateColor("scanner2"));
		assertTrue(Math.max(color.getRed(), Math.max(color.getGreen(), color.getBlue())) >= 192);
		assertEquals(Color.LIGHT_GRAY, ColorGenerator.generateColor(null));
	}

	@Test
	public void
	awtPosterCallsActionPerformedOnTheEventThread() throws Exception {
		final Vector seen = new Vector();
		AWTPoster poster = new AWTPoster() {
			public void
			actionPerformed(Object o) {
				synchronized (seen) {
					seen.add(o);
					seen.add(Boolean.valueOf(EventQueue.isDispatchThread()));
					seen.notify();
				}
			}
		};

		synchronized (seen) {
			poster.postObject("posted");
			if (seen.isEmpty()) seen.wait(5000);
		}
		assertEquals("posted", seen.get(0));
		assertEquals(Boolean.TRUE, seen.get(1));
	}

	@Test
	public void
	lineReaderReadsLinesOfAStreamAndOfAFileFromAnOffset() throws Exception {
		LineReader reader = new LineReader(new ByteArrayInputStream("one\ntwo\r\nthree\n".getBytes()));
		assertEquals("one", reader.readLine());
		assertEquals("two", reader.readLine());
		assertEquals("three", reader.readLine());
		assertNull(reader.readLine());

		// a line break that opens the next block of 4096 bytes ends the line before it; the last line needs none
		reader = new LineReader(new ByteArrayInputStream(("a".repeat(4096) + "\nb\nlast").getBytes()));
		assertEquals("a".repeat(4096), reader.readLine());
		assertEquals("b", reader.readLine());
		assertEquals("last", reader.readLine());
		assertNull(reader.readLine());

		File file = File.createTempFile("lines", ".txt");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("aa\r\nbb\ncc\ndd\n".getBytes());
		out.close();

		// from offset 4 the size of 5 bytes ends inside "cc": that line is the last one read
		reader = new LineReader(file.getPath(), 4, 5);
		assertEquals("bb", reader.readLine());
		assertEquals("cc", reader.readLine());
		assertNull(reader.readLine());

		// a size that ends with a line break reads no further line
		reader = new LineReader(file.getPath(), 4, 3);
		assertEquals("bb", reader.readLine());
		assertNull(reader.readLine());
	}
}
