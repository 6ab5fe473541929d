package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVErrorHandler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class calculates MD5 checksums.
 */
public class
MD5CheckSum {
	/**
	 * @return the MD5 digest of data, empty if MD5 is not available
	 */
	public byte[]
	toDigest(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			AVErrorHandler.getHandler().postError(e);
			return new byte[0];
		}
	}
}
