/*
 * Reads a text config file into a vector of lines and, for a given list of prefixes, records the
 * last row of each "Detect<prefix>" and "DontDetect<prefix>" line. The constructor loads the file
 * and builds a table of prefixes. It then loads the file again into a fresh vector and scans it.
 * getDetectPrefix and occurPrefix answer from that table.
 */
package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigReader implements AVLocalizedResourceable
{
  public static String[] defaultprefixlist =
                           {"Dialer",
                            "SPR",
							"Game",
                            "Joke", "JOKE", "PCK", "BDC", "HEUR_DBLEXT", "DIAL", "GAME", "SPR", "ADSPY"
							};

  /**
   * Maps each prefix to its DetectData; stays null when the constructor gets no prefix list.
   */
  Hashtable hashtable = null;
  String[] prefixlist = new String[0];

  /**
   * File lines in order, ending with a null element that is added when the reader hits end of
   * file.
   */
  Vector configstrings = null;

	private AVResource resource = AVResource.getResource(this);
	
  public ConfigReader(File configfile, String[] aPrefixlist)
  {
    configstrings = new Vector();
    readAVGuardConfig( configfile );

    // Without a prefix list only the first read happens and no table is built.
    if( aPrefixlist == null )
      return;
	
    prefixlist = aPrefixlist;

    hashtable = new Hashtable();
    for(int i=0; i<prefixlist.length; i++)
      hashtable.put(prefixlist[i], new DetectData(-1,-1));
    // The fresh vector drops the lines of the first read, so row numbers start at zero for the
    // scan.
    configstrings = new Vector();
    readFile(configfile);

    searchPrefix();
  }

  public boolean getDetectPrefix(String prefix)
  {
    // True only if the last Detect row comes after the last DontDetect row. For example, Detect at
    // row 3 and DontDetect at row 7 gives false, and a prefix never seen (-1, -1) gives false.
    DetectData data =(DetectData)hashtable.get(prefix);
    if(data==null)
      return false;
    else
      if( data.rowlastDetect > data.rowlastDontDetect )
        return true;
      else
        return false;
  }

  private void searchPrefix()
  {
    for(int i=0; i<configstrings.size(); i++)
    {
      String line = (String)(configstrings.get(i));

      // The trailing null marks end of file and ends the scan.
      if( line==null )
        return;

      if( line.startsWith("Detect") )
      {
          StringTokenizer strtokenizer = new StringTokenizer(line);
          String token =strtokenizer.nextToken();
          //checking DetectMacro
          String prefix = token.substring(6);
          if(hashtable.containsKey(prefix))
          {
            DetectData data =(DetectData)hashtable.get(prefix);
            hashtable.remove(prefix);
            // Each later matching line overwrites the row, so the table keeps the last occurrence.
            DetectData newdata = new DetectData(i,data.rowlastDontDetect);
            hashtable.put(prefix,newdata);
          }
      }
      else if( line.startsWith("DontDetect") )
      {
          StringTokenizer strtokenizer = new StringTokenizer(line);
          String token =strtokenizer.nextToken();
          //checking DontDetectMacro
          String prefix = token.substring(10);
          if(hashtable.containsKey(prefix))
          {
            DetectData data =(DetectData)hashtable.get(prefix);
            hashtable.remove(prefix);
            DetectData newdata = new DetectData(data.rowlastDetect,i);
            hashtable.put(prefix,newdata);
          }
      }
    }
  }

  private void readFile(File file)
  {
    try (BufferedReader reader = new BufferedReader(new FileReader(file)))
    {
      String line = "";
      while( line != null)
      {
        line = reader.readLine();
        configstrings.add(line);
      }
    }
    catch(IOException ex)
    {
      AVErrorHandler.getHandler().printDebugString("IOException " + ex.getMessage() );

    }
  }

  public Vector getConfigFileAsStringVector()
  {
    return configstrings;
  }

  public void readAVGuardConfig(File file)
  {
    try (BufferedReader reader =
      new BufferedReader(new FileReader(file)))
    {
      String line = "";
      while( line != null)
      {
        line = reader.readLine();
        configstrings.add(line);
      }
    }
    catch(IOException ex)
    {
      // A missing or unreadable file is reported; lines read before the failure stay in the
      // vector.
      AVErrorHandler.getHandler().postError(ex);
	  AVErrorHandler.getHandler().postErrorString("de.lorlanix.avguard.local.ConfigReader",
	    new StringBuffer(" ").append(file.getAbsolutePath()).
		    append(" file not found").toString());
    }
  }


	public String
	getLocalizedResourceFilename() {
		return "de/lorlanix/avguard/panel/avguardpanel";
	}

	
	public String
	getCommonResourceFilename() {
		return "resources/framework";
	}
	
  /**
   *
   * @param prefix
   * @return true if the prefix appears in the config file
   */
  public boolean occurPrefix(String prefix)
  {
    if(hashtable.containsKey(prefix))
    {
      DetectData detectdata = (DetectData)hashtable.get(prefix);
      // True when either kind of line was seen for the prefix, whatever their order.
      if(detectdata.rowlastDetect>-1 || detectdata.rowlastDontDetect>-1)
       return true;
      else
       return false;
    }
    else
      return false;
  }

  class DetectData
  {
    public int rowlastDetect = -1;
    public int rowlastDontDetect = -1;

    public DetectData(int row1, int row2)
    {
      rowlastDetect = row1;
      rowlastDontDetect = row2;
    }
  }

}
