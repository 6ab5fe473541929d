package de.lorlanix.common.local;

import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.common.local.javacsoap.JavaCSoap;

/**
 * The interface ActionTranslator must be implemented in order to work
 * with a local manager.
 */
public interface
ActionTranslator {
	/**
	 * All logs should have a unique identifier that was returned by this method
	 * @return unique logfile identifier
	 */
	public String
	getLogIdentifier(JavaCSoap jcs);

	/**
	 * This method is called to get the filename of the current output logfile
	 * @return filename of the logfile that is to be send
	 */
	public String
	getLogFilename(LocalManager manager, JavaCSoap jcs);

	/**
	 * Must return true, if the logchanged after the last call of this method
	 * @return true, if the log has changed
	 */
	public boolean
	getLogChanged(JavaCSoap jcs);
	
	/**
	 * This method is used to get the current program that should be started.
	 * If NULL is returned then the Applicatin is not started but no error
	 * is generated.
	 * @return Strings that describe what application is to be started => first array is the RUN path second is seen in the Options menu
	 */
	public String[][]
	getStartCommand(JavaCSoap jcs);

	/**
	 * This method is called to read the at deliverytime available config object
	 * @return current config object
	 */
	public ConfigObject
	getConfig(LocalManager manager, JavaCSoap jcs);

	/**
	 * This method is called when a new config object was received
	 * @return true if config was updated
	 */
	public boolean
	setConfig(ConfigObject configObject, LocalManager manager, JavaCSoap jcs);

	/**
	 * This method is called when a realtime request was received
	 * @return RealtimeObject that will be send back to the requesting entity (return NULL for no answer)
	 */
	public RealtimeObject
	getRealtimeObject(JavaCSoap jcs);


	/**
	 * This method returns the interval between two real time updates
	 * @return interval in milliseconds
	 */
	public long
	getRealTimeInterval();
	
	/**
	 * This method should return false if not started, true if started
	 * @return true if the application is started
	 */
	public boolean
	isRunning(JavaCSoap jcs);

	/**
	 * This method should stop the application. If force is true then the called thread should
	 * return as fast as possible. If it is false then the call can block...
	 */
	public boolean
    stop(JavaCSoap jcs, boolean force);
   
   	/**
	 * This method should tell the application to reload the configfile
	 */
	public boolean
	reload(JavaCSoap jcs);
}
