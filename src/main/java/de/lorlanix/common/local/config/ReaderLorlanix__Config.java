package de.lorlanix.common.local.config;

import de.lorlanix.framework.core.AVErrorHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class reads out the configuration from
 * lorlanix --config
 * 
 *
 */
public class ReaderLorlanix__Config {

	private Runtime runtime                 = Runtime.getRuntime();
	private Hashtable hashtable             = null;
	private Process process                 = null;
	
  /**
   * Runs "lorlanix --config" and reads all of its output inside the constructor. On an IOException
   * the table keeps whatever was read, possibly nothing.
   */
  public ReaderLorlanix__Config() {
  // make new hastable
  	hashtable = new Hashtable();	
  	
    try {
    	
    	//get config of lorlanix with --config;
    	process = runtime.exec("lorlanix --config");
    	
    	//set buffered reader
    	BufferedReader buffreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    	
    	//boolean,String
    	boolean prefixe = false;
    	// Starts as "" so the loop is entered; the empty first pass matches neither prefix.
    	String buffer   = "";
    	   	
    	while (buffer != null) {
    			
    		//check prefixe	
    		if (prefixe == false) {
    			// Until the LORLANIX_SELECTABLE_DETECT line appears, LORLANIX_DETECT lines are
    			// ignored. After it, only LORLANIX_DETECT lines are read, because detect lines only
    			// update prefixes that this line created.
    			if (buffer.startsWith("LORLANIX_SELECTABLE_DETECT")) {
    				prefixe = isPrefixAvailable(buffer);
    			}  		
    		} else {
    			if (buffer.startsWith("LORLANIX_DETECT"))
    				readLineElements(buffer);		
    		}		
    		//read next line and set new buffer		
    		buffer = buffreader.readLine();		
    	}
    			
    } catch (IOException ex) {
    	
    	AVErrorHandler.getHandler().postErrorString(this, new StringBuffer("Error - LORLANIX_DETECT line in lorlanix --config ").append(ex).toString());		
    }
     
    //close process
    if (process != null) {
  	  // Reached after reading ends, whether normally or through an IOException.
  	  process.destroy();
    }
  }
	
  /**
   * This method returns the Hashtable with the
   * read detect elements, keyed by prefix.
	 * @return
	 */
	public Hashtable getPrefixValues() { 
  return hashtable;
  }
	
  /**
   * This method read out the LORLANIX_DETECT 
   * Elements from lorlanix --config
   * @param line
   */
  private void readLineElements(String line) {
    	   	
   	try {    	
   		// Skips the 15 characters of "LORLANIX_DETECT" plus one separator.
   		String str = line.substring(16);
   		StringTokenizer stringtokenizer = new StringTokenizer(str,"= ");
   			
   		String prefix = null;
   		String marke  = null;
   			
   		if (stringtokenizer.hasMoreElements()) {
   			String str2 = (String) stringtokenizer.nextElement();
   			int leng = str2.length();
   			// The first token ends in a separator and a four-character mark. "ABC_CURR" (length 8)
   			// gives prefix "ABC" and marke "CURR". Tokens under five characters throw, and the
   			// exception is reported below.
   			prefix = str2.substring(0,leng-5);
   			marke  = str2.substring(leng-4,leng);
   				
   		}	
    		if (stringtokenizer.hasMoreElements()) {
    		String value = (String) stringtokenizer.nextElement();
    		// Values for prefixes not named on the selectable line are dropped.
    		Object object = hashtable.get(prefix);
    		if (object != null) {
	    		LorlanixDetectElement element = (LorlanixDetectElement) object;
	    		hashtable.remove(prefix);
	    		element.setValue(marke, value);
	    		hashtable.put(prefix,element);	
    		}
    	}	
   	} catch(Exception ex) {
   			
   		// A malformed line is reported with the exception class and the line, and reading goes on
   		// with the next line.
   		AVErrorHandler.getHandler().postErrorString(this, new StringBuffer(ex.getClass().getName()).append(line).toString());			
   	}		
  }
    
    /**
     * This method test the LORLANIX_SELECTABLE_DETECT Line 
     * from lorlanix --config
     * 
     * @param line
     * @return
     */
  	private boolean isPrefixAvailable(String line) {
  		String prefixlist               = null;
  	   	// Skips the 26 characters of "LORLANIX_SELECTABLE_DETECT" plus one separator; what remains
  	   	// is a colon-separated list.
  	   	prefixlist                      = line.substring(27);
  	   	StringTokenizer stringtokenizer = new StringTokenizer(prefixlist,":");
  	   	
        	while (stringtokenizer.hasMoreTokens()) {
        		String nexttoken = stringtokenizer.nextToken();
        		// Names are stored with '-' turned into '_'. A repeated name replaces the earlier
        		// entry with a fresh one.
        		nexttoken = convertChar(nexttoken);	
        		LorlanixDetectElement lineElement = new LorlanixDetectElement(nexttoken);
        		hashtable.put(nexttoken,lineElement);			
        	}
        	// Always true, so any such line switches the reader to the detect phase.
        	return true;
  		}
    
    /**
     * This method replaces the char '-' with underline
     *
     * @param string
     * @return
     */
  	private String convertChar(String string) {
  		return string.replace('-','_');
  	}
}
