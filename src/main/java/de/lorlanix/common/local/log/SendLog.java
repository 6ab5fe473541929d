package de.lorlanix.common.local.log;

import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.messages.log.LogMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Sends the entries of a log from (firstDate, firstDateIndex) to (lastDate, lastDateIndex),
 * both included, newest first; an index is the running counter among the entries of one date.
 */
public class
SendLog {
	public
	SendLog(LocalManager manager, AVMessageRecipient recipient, int identifier, Log log, int maxSize, long firstDate, long firstDateIndex, long lastDate, long lastDateIndex, int[] parseType) {
		LogMessage message = new LogMessage(recipient, identifier);
		LinkedList entries = log.getEntries(firstDate, lastDate, maxSize, parseType);
		Vector logFile = new Vector();

		for (Iterator it = entries.iterator(); it.hasNext();) {
			Vector entry = (Vector)it.next();
			long date = ((Long)entry.firstElement()).longValue();
			long index = ((Long)entry.lastElement()).longValue();

			if ((date == firstDate && index < firstDateIndex) || (date == lastDate && index > lastDateIndex)) continue;
			logFile.addElement(entry);
		}

		// maxSize cut entries off when there are older ones in the range
		if (maxSize > 0 && entries.size() > 0) {
			long oldest = ((Long)((Vector)entries.getLast()).firstElement()).longValue();

			message.setMore(oldest > firstDate && log.getEntries(firstDate, oldest - 1, 1, parseType).size() > 0);
		}

		message.setLogFile(logFile);
		message.setLogCurrentSize(log.getSize());
		manager.send(message);
	}
}
