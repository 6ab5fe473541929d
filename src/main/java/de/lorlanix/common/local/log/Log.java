package de.lorlanix.common.local.log;

import de.lorlanix.common.local.LineReader;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

 /**
  * Objects of this class represent an Lorlanix Log. That is, this class is
  * an abstraction for an Lorlanix log to allow the convenient retrieval of
  * its entries.
  *
  */
 public class Log {
 
 	/**
 	 * This is to cache the result of {@link #getFirstDate} so it doesn't
 	 * need to be routinely calculated.
 	 */
 	private long firstDateCache;
 
 	/**
 	 * This is to cache the result of {@link #getLastDate} so it doesn't
 	 * need to be routinely calculated.
 	 */
 	private long lastDateCache;
 
 	/**
 	 * The current size of the file at the time that the most recent call to
 	 * {@link #getFirstDate} was executed. The firstDateCache is valid as 
         * long as sizeCacheForGetFirstDate agrees with the current size of the file.
 	 */
 	private long sizeCacheForGetFirstDate;
 
 	/**
 	 * The current size of the file at the time that the most recent call to
 	 * {@link #getLastDate} was executed. The lastDateCache is valid as 
         * long as sizeCacheForGetLastDate agrees with the current size of the file.
 	 */
 	private long sizeCacheForGetLastDate;
 
 	/**
 	 * An abstract Lorlanix log file.
 	 */
 	private File file;
 
 	/**
 	 * An object to convert an entry in an Lorlanix log to a vector containing the
 	 * individual parts of an entry.
 	 */
 	private LogParser avLogParser;
 
 	/**
 	 * This is an attempt to make a stable interface to read either forwards or
 	 * backwards in a file. Routines that move in either direction are sometimes
 	 * querying for a different goal (e.g. boundary dates vs entries between dates)
 	 * and the way the data is collected and returned from the file is different
 	 * (e.g. a single long integer date vs a collection of records). The 
         * stringCheck method is used as the context for the functors based on StringFunctor.
 	 */
 	private interface StringFunctor {
 		/**
 		 * Make the functor go and do whatever it is programmed to do with the data 
                 * that is current in the stringCheck method.
                 * @param line A string from the Lorlanix log
                 * @return A true or false to indicate whether the reading of the file
                 * should continue
 		 */
 		boolean go(String line);
 	}
 
 	/**
 	 * A functor used to read in a single string from the Lorlanix log and verify that
 	 * it is in the proper format. If so, it simply holds the date for this line.
 	 */
 	private class GetBoundaryDateStringFunctor implements StringFunctor {
 		/**
 		 * -1 until a line with a valid date is seen.
 		 */
 		private long date = -1;
 
 		/**
 		 * This routine remembers the date of the first valid line and 
                 * throws away the entire entry.
 		 * @param line A string from the Lorlanix log
 		 * @return A flag to indicate whether the file reading should continue (true if it 
                 * should, false otherwise)
 		 */
 		public boolean go(String line) {
 			// No date bounds are passed, so the first line the parser accepts ends the read.
 			// Reading forward this gives the first date, and reading backward the last.
 			date = stringCheck(line, -1, -1, null);
 			if (date < 0) {
 				date = -1;
 				return true;
 			} else {
 				return false;
 			}
 		}
 
 		public long getDate() { return date; }
 	}
 
 	/**
 	 * This functor is used to assemble a linked list of entries from the Lorlanix log for
 	 * return through {@link #getEntries}.
 	 */
 	private class GetEntryStringFunctor implements StringFunctor {
 		/**
 		 * A list of entries that will be parsed from the Lorlanix log
 		 */
 		private LinkedList list;
 
 		/**
 		 * A timestamp indicating the first entry that should be in the returned list
 		 */
 		private long startDate;
 
 		/**
 		 * A timestamp indicating the last entry that should be in the returned list
 		 */
 		private long endDate;
 
 		/**
 		 * The maximum number of entries that are allowed to be retrieved.
 		 */
 		private long maxEntries;
 
 		/**
 		 * A record of the timestamp of the last entry parsed. This is used in conjunction
 		 * with {@link #maxEntries} to limit the number of entries if needed.
 		 */
 		private long lastDateSeen;
 
 		/**
 		 * This value determines whether the list will be read forwards or backwards
 		 */
 		private boolean forwardRead;
 
 		/**
 		 * A running count of all entries read so far where the timestamp does not match
 		 * the endDate
 		 */
 		private long nonEndDateCounter;
 
 		/**
 		 * This is to simply be able to read the records from the log file into the list.
 		 * @param list A list of entries that will be parsed from the Lorlanix log
 		 * @param startDate A timestamp indicating the first entry that should be in the 
                 * returned list
 		 * @param endDate A timestamp indicating the last entry that should be in the returned 
                 * list
 		 * @param maxEntries The maximum number of entries that are allowed to be retrieved.
 		 * @param forwardRead This value determines whether the list will be read forwards or
                 * backwards
 		 */
 		public GetEntryStringFunctor(LinkedList list, long startDate, long endDate, long maxEntries, boolean forwardRead) {
 			this.list = list;
 			this.startDate = startDate;
 			this.endDate = endDate;
 			this.maxEntries = maxEntries;
 			lastDateSeen = -1;
 			nonEndDateCounter = 0;
 			this.forwardRead = forwardRead;
 		}
 
 		/**
 		 * Read in an entry and - if it is valid - put it in the list.
 		 * @param line A string containing and Lorlanix log entry.
 		 * @return A flag to indicate whether the reading of entries from the log file should continue.
 		 */
 		public boolean go(String line) {
 			// Returns false only to stop reading, on a null list or when the maxEntries limit is
 			// reached. Rejected or out-of-range lines return true so reading goes on.
 			long date = 0;
 
 			if(list == null) {
 				//security: this shouldn't happen
 				return false;
 			}
 
 			Vector v = new Vector(6);
 
 			date = stringCheck(line, startDate, endDate, v);
 
 			//security: if there's no valid date, then we shouldn't add it to the list
 			if(date >= 0) {
 				// A maxEntries of 0 or less means no limit. Entries dated exactly endDate do not
 				// count toward it. Once the count passes maxEntries, reading stops at the next
 				// change of date, so all entries sharing the last accepted timestamp are kept.
 				// Reading backward with maxEntries 2 and endDate 50, dates 50,40,40,30 give
 				// 50,40,40, because 30 is the third counted entry and differs from 40.
 				if(maxEntries > 0) {
 					if(date != endDate) {
 						nonEndDateCounter++;
 					}
 
 					if(nonEndDateCounter > maxEntries && date != lastDateSeen) {
 						return false;
 					}
 
 					lastDateSeen = date;
 				}
 			} else {
 				//security: the entry didn't have a valid format, so we can't add it to the list
 				return true;
 			}
 
 			//security: if we want to put a limit on the dates, but this just isn't included,
                         // then don't add it.
 			//tip: we need to check this, because there's a possibility that we're reading
                         //through the entire file, regardless of date.
 			if((date < startDate) && (startDate != -1)) {
 				return true;
 			}
 
 			if((date > endDate) && (endDate != -1)) {
 				return true;
 			}
 
 
 			// getEntries reads backward with forwardRead false, so appending leaves the newest
 			// entry first.
 			if(forwardRead) {
 				//don't forward-ify the list here; this will reverse the order
 				list.addFirst(v);
 			} else {
 				list.addLast(v);
 			}
 
 			return true;
 		}
 
 		public LinkedList getList() { return list; }
 	}
 
 	/**
 	 * Constructor for a new Lorlanix log abstraction.
 	 * @param filename A string identifying the location of the physical file that is 
         * the Lorlanix detect.log file.
         * @param identifier A string identifying the type of Lorlanix detect log
 	 */
 	public Log(String filename, String identifier) {
 		//initialize all of the caches to "nothing".
 
 		firstDateCache = -1;
 		// -1 in the size caches matches the -1 that getSize gives for a missing file, so the first
 		// call on a missing file returns -1 without reading.
 		lastDateCache = -1;
 		sizeCacheForGetFirstDate = -1;
 		sizeCacheForGetLastDate = -1;
 
 		// file is never null; a null filename leaves an empty path.
 		file = new File("");
 
 		// With a null identifier stringCheck rejects every line, so getFirstDate and getLastDate
 		// return -1.
 		avLogParser = null;
 
 		if(filename != null) {
 			file = new File(filename);
 		}
 
 		if(identifier != null) {
 			avLogParser = new LogParser(identifier);
 		}
 	}
 
 	/**
 	 * The complete path to the Lorlanix log file
         * @return A string identifying the absolute path to the log file, or null
         * if the path is empty
 	 */
 	public String getPath() {
 		String filename = file.getAbsolutePath();
 
 		if(file.getPath().compareTo("") == 0) {
 			filename = null;
 		}
 
 		return filename;
 	}
 
 	/**
 	 * The current size of the file, when this method is called. This value is
 	 * only as accurate as the last time that the file was written to. That is,
 	 * as soon as any modifications are made to the file, this is no longer
 	 * accurate.
 	 * @return The size in bytes of the file. Negative values represent errors.
 	 */
 	public long getSize() {
 		if(!file.exists()) {
 			return -1;
 		} else {
 			return file.length();
 		}
 	}
 
 	/**
 	 * The {@link #firstDateCache} is currently valid as long as the size
 	 * hasn't changed.
 	 * @return A long int representing the first complete date in the Lorlanix log, 
         * as a UNIX timestamp. If none can be found, then the return value is -1.
	 */
	public long getFirstDate() {
		//cache stuff
		long size = getSize();
		GetBoundaryDateStringFunctor gbdsf = new GetBoundaryDateStringFunctor();

		// The cache is keyed by size only, so a rewrite that leaves the size unchanged returns the
		// old date.
		if(size == sizeCacheForGetFirstDate) {
			return firstDateCache;
		} else {
			sizeCacheForGetFirstDate = size;

			// A missing file (-1) and an empty one (0) both give -1 without reading.
			if(size <= 0) {
				firstDateCache = -1;
				return firstDateCache;
			}
		}

		// If the file cannot be opened, the functor keeps -1, and that value is cached until the
		// size changes.
		readFileForward(gbdsf);
		firstDateCache = gbdsf.getDate();

		return firstDateCache;
	}

	/**
	 * The {@link #lastDateCache} is currently valid as long as the size
         * hasn't changed.
	 * @return A long int representing the last complete date in the Lorlanix log, 
         * as a UNIX timestamp. If none can be found, then the return value is -1.
	 */
	public long getLastDate() {
		//cache stuff
		long size = getSize();
		GetBoundaryDateStringFunctor gbdsf = new GetBoundaryDateStringFunctor();

		if(size == sizeCacheForGetLastDate) {
			return lastDateCache;
		} else {
			sizeCacheForGetLastDate = size;

			if(size <= 0) {
				lastDateCache = -1;
				return lastDateCache;
			}
		}

		readFileReverse(gbdsf);
		lastDateCache = gbdsf.getDate();

		return lastDateCache;
	}

	/**
	 * @param startDate A long int representing the UNIX timestamp of the lower 
         * boundary for entries to retrieve (-1 means don't filter by this date) 
         * @param endDate A long int representing the UNIX timestamp of the upper 
         * boundary for entries to retrieve  
 	 * @param maxEntries The maximum number of entries to retrieve (-1 means don't 
         * filter by the maximum number)
 	 * @param types The entry types passed to the log parser. If null, an empty
         * list is returned.
         * @return linkedList of the matching entries in this Lorlanix log, each a Vector
         * with a running counter for entries of the same date appended
 	 */
 	public LinkedList getEntries(long startDate, long endDate, long maxEntries, int[] types) {
 		LinkedList result = null;
 
 		//make a new functor
 		GetEntryStringFunctor gesf = new GetEntryStringFunctor(new LinkedList(), startDate, endDate, maxEntries, false);
 
 		ListIterator it = null;
 		Vector entryInformation = null;
 
 		//for seting the counter
 		long lastDateSeen = -1;
 		long counter = 0;
 
 		// Checked before the parser is used; null types, or no parser for a null identifier, give an empty list.
 		if(types == null || avLogParser == null) {
 			return new LinkedList();
 		}
 
 		avLogParser.setType(types);
 
 		//should give us an ordered list with the newest entries at the top
 		readFileReverse(gesf);
 
 		result = gesf.getList();
 
 		if(result == null) {
 			result = new LinkedList();
 		}
 
 		//for the counter, we need to sort in ascending date order
 		//the list is ordered date/desc with respect to date, so we can
 		//start at the end of the list, and iterate backwards
 
 		it = result.listIterator(result.size());
 
 		//simple iteration at the end of the list using a ListIterator
 		while(it.hasPrevious()) {
 			// Walks from the oldest entry. Entries sharing a timestamp get 0, 1, 2 in file order,
 			// and the count restarts at 0 for each new timestamp: dates 100,100,105 get 0,1,0.
 			// Element 0 must be a Long date.
 			entryInformation = (Vector)it.previous();
 			long date = ((Long)entryInformation.elementAt(0)).longValue();
 			if(date != lastDateSeen) {
 				counter = 0;
 				lastDateSeen = date;
 			} else {
 				counter++;
 			}
 			// The counter becomes the last element of each entry Vector.
 			entryInformation.add(new Long(counter));
 		}
 
 		return result;
 	}
 
 	/**
 	 * This method reads forwards through the Lorlanix detect log.
 	 * @param routine A functor whose go method is run on every line read, until 
         * it returns false.
	 * @return A flag to indicate if all went well with the reading of the file.
	 */
	private boolean readFileForward(StringFunctor routine) {
		//initialize and set up the file reader
		LineReader buffreader = null;

		String buffer = null;

		try {
			buffreader = new LineReader(file.getPath());
		} catch (IOException io) {
			return false;
		}

		//grab a line and process it, then grab the next line, etc, etc, etc
		do {
			// go is never called with null. Reading stops at end of file or when go returns false.
			buffer = buffreader.readLine();
		} while(buffer != null && routine.go(buffer));

		//always remember to close files
		buffreader.close();

		// True even if go stopped early; false only when the file cannot be opened.
		return true;
	}

	/**
	 * This method reads backwards through the Lorlanix detect log.
	 * @param routine A functor that is used to choose the operation to perform on 
         * every line of the file. Will stop executing the routine if the functor's 
         * go method returns false.
	 * @return A flag to indicate if all went well with the reading of the file.
	 */
	private boolean readFileReverse(StringFunctor routine) {
		//initialize and set up the file reader
		LineReader buffreader = null;

		String buffer = null;

		long endIndex = -1;
		long frontIndex = -1;

		//need something to store all the lines from frontindex to endindex in
                //(so they can be processed in reverse order).
		LinkedList stack = new LinkedList();

		Iterator it = null;

		boolean gotSomething = false;
		// The file is read in 10240-byte blocks from the end, so a 25000-byte file gives
		// [14760,25000), [4520,14760), [0,4520). Block edges are byte offsets, not line breaks.
		boolean keepGoing = true;

		//start at the end of the file
		endIndex = getSize();

		//start reading the file backwards
		while(keepGoing && endIndex > 0) {
			//get the index of the first character we want to read
			frontIndex = endIndex - 10240;
			//This is to make sure that files with a size of less than 10240 still
                        //get processed correctly
			if(frontIndex < 0) { frontIndex = 0; }

			//open the file for a buffered reader, starting at frontindex and going to endindex
			try {
				// An open failure returns false on the first block and true on later ones, since
				// gotSomething is only set after a successful open.
				buffreader = new LineReader(file.getPath(), frontIndex, endIndex-frontIndex);

				//note that we were able to open the file
				gotSomething = true;
			} catch (IOException io) {
				//There's been a problem opening the file
				return gotSomething;
			}

			//run through the lines of the file... get the next line, until we
                        //reach the end of the file
			do {
				buffer = buffreader.readLine();

				//insert this line into the stack
				if(buffer != null) {
					// addFirst reverses the block, so its last line is handed to go first.
					stack.addFirst(buffer);
				}
			} while(buffer != null);

			//now peel off the lines one at a time from the stack
			for(it = stack.iterator(); it.hasNext();) {
				buffer = (String)it.next();

				//process this line; stop if the functor says so
				if(!routine.go(buffer)) {
					keepGoing = false;
					break;
				}
			}

			//flush the stack, we're done with it. This is for the case where
                        //we have stopped early and want to clear the stack without processing the rest
			stack.clear();

			//continue with the block before this one
			endIndex = frontIndex;

			//always remember to close files
			buffreader.close();
		}

		// Also true when go stopped early or the file is empty.
		return true;
	}

	/**
	 * This method takes a string from the Lorlanix detect log and checks it to see
         * if it contains a valid date and is between the start and end dates. If all 
         * of these components are in order, then it parses this entry into an ordered 
         * Vector.
	 * @param line A string from the Lorlanix log
	 * @param startDate A long int representing the UNIX timestamp of the lower 
         * boundary for entries to retrieve
	 * @param endDate A long int representing the UNIX timestamp of the upper boundary 
         * for entries to retrieve
 	 * @param entry A vector of Strings that contains all the parts of the log entry, 
         * separated into their logical components.
	 * @return The date of the entry or -1 if there's a problem.
	 */
	private long stringCheck(String line, long startDate, long endDate, Vector entry) {
		// Without a parser or a line, every line is rejected and callers see -1.
		if(avLogParser == null || line == null) {
			//security: we need both of these to exist in order to
                        //guarantee that the caller gets valid, useful information
			return -1;
		}

		//return -1 if there's a problem with the date or severity
		long date = avLogParser.parser(line, entry);

		if(date < 0) {
			return -1;
		}

		// A negative bound disables that side of the range.
		if(startDate >= 0 && date < startDate) {
			return -1;
		}

		if(endDate >= 0 && date > endDate) {
			return -1;
		}

		return date;
	}

}
