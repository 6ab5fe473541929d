/*
 * Turns a string into a colour by hashing it, taking one digest byte per channel and lifting the
 * strongest channel to at least 192.
 */
package de.lorlanix.common.local;

import java.awt.Color;

/**
 * This class implements a 'algorithm' that creates
 * a color value from a String object.
 */
public class
ColorGenerator {
	public static Color
	generateColor(String text) {
		int color[] = new int[3];
		int index;
		int group;
		byte digest[];

		if (text == null) return Color.LIGHT_GRAY;

		for (int i = 0; i < 3; i++) color[i] = 0;
		MD5CheckSum md5 = new MD5CheckSum();
		digest = md5.toDigest(text.getBytes());
		group  = digest.length / 3;

		if (group == 0) return Color.LIGHT_GRAY;

		for (int i = 0; i < digest.length; i++) {
			// With a 16-byte digest, group is 5, so bytes 0, 5 and 10 set the three channels and
			// byte 15 stops the loop.
			if ((index = i / group) == 3) break;
			if ((i % group) == 0) {
				// Shifts the signed byte into the range 0 to 255.
				color[index] = ((int)digest[i]) + 128;
			}
		}

		int max = 0;
		for (int i = 1; i < 3; i++) {
			if (color[i] > color[max]) max = i;
		}

		if (color[max] < 192) color[max] = 192;

		return new Color(color[0], color[1], color[2]);
	}
}
