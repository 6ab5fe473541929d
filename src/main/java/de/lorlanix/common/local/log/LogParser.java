package de.lorlanix.common.local.log;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Vector;

/**
 * Parses the lines of a log. A line reads
 * <pre>yyyy-MM-dd HH:mm:ss &lt;identifier&gt; &lt;type&gt; &lt;text&gt;</pre>
 * with date and time in UTC, the identifier of the log, the type (the severity)
 * as a whole number and the text to the end of the line. An entry is added to a
 * Vector as its date (a Long, UNIX timestamp in seconds), its type (an Integer)
 * and its text.
 */
public class
LogParser {
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private String identifier = null;
	private int[] types = null;

	public
	LogParser(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * sets the types that parser accepts; before it is called every type is accepted
	 */
	public void
	setType(int[] types) {
		this.types = types;
	}

	/**
	 * @param line a line of the log
	 * @param entry the Vector that the parts of an entry are added to, may be null
	 * @return the date of the entry as a UNIX timestamp in seconds, or -1 if the line is no
	 * entry of this log or its type is not one of those set
	 */
	public long
	parser(String line, Vector entry) {
		String[] parts = line.split(" ", 5);
		long date;
		int type;

		if (parts.length < 4 || !parts[2].equals(identifier)) return -1;

		try {
			date = LocalDateTime.parse(new StringBuffer(parts[0]).append(' ').append(parts[1]), DATE_FORMAT).toEpochSecond(ZoneOffset.UTC);
			type = Integer.parseInt(parts[3]);
		} catch (DateTimeParseException e) {
			return -1;
		} catch (NumberFormatException e) {
			return -1;
		}

		if (types != null) {
			int i = 0;
			while (i < types.length && types[i] != type) i++;
			if (i == types.length) return -1;
		}

		if (entry != null) {
			entry.addElement(Long.valueOf(date));
			entry.addElement(Integer.valueOf(type));
			entry.addElement(parts.length == 5 ? parts[4] : "");
		}

		return date;
	}
}
