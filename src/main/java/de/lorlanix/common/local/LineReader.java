package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVErrorHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
*
*	This class provides speed oriented line reads for
*	ByteStream objects. Additionaly LineReader have a file skip
*	option.
*
*/

public class LineReader {
	static final int BLOCK_SIZE = 4096;
	File file = null;
	InputStream in = null;
	byte[] buffer = null;
	byte[] readblock_temp = new byte[BLOCK_SIZE];
	int marker = 0;
	long size = -1;
	long count = 0;

	/**
    *
    *  Constructor
    *
    */

    public
	LineReader(String filename) throws IOException {
		file = new File(filename);

		in = new BufferedInputStream(new FileInputStream(file));
	}

	/**
    *
    *  Constructor
    *
	*	This constructor aviod the overhead of
	*   a previous file.skip(offset).
	*
	*	@param	filename	the name of the input file
	*	@param	offset		the offset to move to in the file
	*	@param	size		the number of bytes to read after the offset, line breaks included; the line
	*						that crosses it is read to its end; -1 means read all
    *
    */
	public
	LineReader(String filename, long offset, long size) throws IOException {
		file = new File(filename);

		in = new BufferedInputStream(new FileInputStream(file));

		if (in != null && offset > 0) {
			// skip the needed lenght of the stream
			if (in.skip(offset) != offset) AVErrorHandler.getHandler().postErrorString(this, new StringBuffer("skip failed: ").append(offset).toString());
		}

		this.size = size;
	}

    /**
    *
    *  Constructor
    *
    *  @param in    the InputStream to READ from
    *
    */

    public
	LineReader(InputStream in) {
		this.in = new BufferedInputStream(in);
	}

	/**
	*
	*	Return's the file lenght.
	*
	*/

	public long
	getFileSize() {
		if (file == null) return 0;
		return file.length();
	}

    /**
    *
    * closes the input stream
    *
    */

    public void
    close() {
        if (in == null) return;

        try {
			in.close();
		} catch (IOException e) {}
    }

    /**
    *
    * reads one line
    *
    */

    public String
	readLine() {
		byte[] temp = null;
		ByteArrayOutputStream line = null;

		if (in == null) return null;
		else {
			if (size >= 0 && count >= size) return null;
		}
		// read the current line, may be there are '\0' chars
		// returns null if there are no more lines
		while (true) {
	        if (buffer != null) {
				int i = marker;
				int j;

				// get buffers position of line termIndicators or buffers end
			    while (i < buffer.length) {
					if (buffer[i] == '\n') break;
					if (buffer[i] == '\r') break;
					i++;
				}

				temp = new byte[i - marker];
				count += temp.length;

				// now copy buffer from markers to i into temp
				for (j = 0; j < temp.length; j++) {
					temp[j] = buffer[j  + marker];
				}

				// rebuild line; its bytes are decoded once it is whole
				if (line == null) line = new ByteArrayOutputStream();
				line.write(temp, 0, temp.length);

				// we currently have the buffer splitted in to pieces

				if (i < buffer.length) {
					marker = i;

					// we have a complete string... we will ignore the new line indicator

					// reset marker now...
					while (marker < buffer.length) {
						if (buffer[marker] == '\n') {
						} else if (buffer[marker] == '\r') {
						} else {
							break;
						}

						marker++;
						count++;
					}

					// test for 0 length buffer
					if (marker == buffer.length) {
						buffer = null;
					}

					return line.toString();
				} else {
					// we have to read the next buffer

					// reset
					buffer = null;
				}
			} else {
				if (readBlock() > 0) {
					marker = 0;

					// reset marker now...
					while (marker < buffer.length) {
						if (buffer[marker] == '\n') {
						} else if (buffer[marker] == '\r') {
						} else {
							break;
						}

						marker++;
						count++;
					}

					// test for 0 length buffer
					if (marker == buffer.length) {
						buffer = null;
					}

					// a line break at the start of the block ends the line read so far
					if (line != null && marker > 0) return line.toString();
				} else {
					// the last line may have no line break
					return line == null ? null : line.toString();
				}
			}
		}
	}

	/**
	*
	* reads one block from the input stream
	*
	*/

	private int
	readBlock() {
		int off = 0;
		int i;

		try {
			while (true) {
				i = in.read(readblock_temp, off, BLOCK_SIZE - off);

				// test if we have a last block
				if (i == -1) {
					if (off == 0) return 0;
					else {
						// we have a last block

						if (off != BLOCK_SIZE) {
							// not full, so we have to copy it into appropriate buffer
							buffer = new byte[off];
							for (i = 0; i < off; i++) {
								buffer[i] = readblock_temp[i];
							}
							return off;
						}
					}
				} else {
					off += i;
					if (off == BLOCK_SIZE) {
						// we have a full buffer
						buffer = readblock_temp;
						return off;
					} else if (off > BLOCK_SIZE) {
						buffer = readblock_temp;
						AVErrorHandler.getHandler().postErrorString(this, "readBlock() file overrun (BUG)");
						return off;
					}
				}
			}
		} catch (IOException e) {
			AVErrorHandler.getHandler().postErrorString(this, e.toString());
			return -1;
		}
	}
}
