/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

/**
 * The framework's error handler: reports to standard error.
 */
public class
AVErrorHandler {
	private static AVErrorHandler handler = new AVErrorHandler();

	public static AVErrorHandler
	getHandler() {
		return handler;
	}

	public void
	printDebugString(String text) {
		System.err.println(text);
	}

	public void
	postError(Exception e) {
		System.err.println(e);
	}

	public void
	postErrorString(Object source, String text) {
		System.err.println(new StringBuffer(String.valueOf(source)).append(": ").append(text).toString());
	}

	public void
	postErrorStrings(String[] texts) {
		for (int i = 0; i < texts.length; i++) System.err.println(texts[i]);
	}
}
