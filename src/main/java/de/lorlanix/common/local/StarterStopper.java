package de.lorlanix.common.local;

import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.framework.core.AVErrorHandler;

import java.io.IOException;

/**
 * Starts, stops and restarts the application through its ActionTranslator.
 */
public class
StarterStopper {
	private LocalManager manager = null;

	public
	StarterStopper(LocalManager manager) {
		this.manager = manager;
	}

	/**
	 * stops the application if it runs
	 */
	public void
	stopApplication(JavaCSoap jcs, ActionTranslator translator) {
		if (translator.isRunning(jcs)) translator.stop(jcs, false);
	}

	/**
	 * runs the RUN path of the start command if the application does not run; a null start command starts nothing
	 */
	public void
	startApplication(JavaCSoap jcs, ActionTranslator translator, String[][] startCommand) {
		if (startCommand == null || translator.isRunning(jcs)) return;

		try {
			Runtime.getRuntime().exec(startCommand[0]);
		} catch (IOException e) {
			AVErrorHandler.getHandler().postErrorString(manager, new StringBuffer("start failed: ").append(e.getMessage()).toString());
		}
	}

	/**
	 * stops, then starts the application
	 */
	public void
	restartApplication(JavaCSoap jcs, ActionTranslator translator, String[][] startCommand) {
		stopApplication(jcs, translator);
		startApplication(jcs, translator, startCommand);
	}
}
