package de.lorlanix.common.local.config;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class is implementing a single design-element for
 * the Config-Dialog. 
 */

public class PrefixPanel extends JPanel implements ActionListener {

	private ReaderLorlanix__Config  readerconfig       = null;
	private Object[][]             prefixdata         = null;
	private int                    counter            = 0;
	private Hashtable              hash;
	private JDialog                dialog             = null;
	private PrefixPanel            prefixpanel        = null; 

	public PrefixPanel() {
			
	  prefixpanel = this;	

	  //make new ReaderLorlanix__Config Object
	  readerconfig  = new ReaderLorlanix__Config();
	  
	  //create this panel	
	  this.setBackground(java.awt.Color.WHITE);
	  
	  //get set hash
	  hash = readerconfig.getPrefixValues();
	  
	  //count objects
	  Enumeration enumeration = hash.keys();
	  // counter ends equal to the number of keys, which sizes prefixdata.
	  while(enumeration.hasMoreElements()) {
	  	enumeration.nextElement();
	  	counter++;
	  }
   
	  //create data-element for this value
	  //1. Prefix
	  //2. Value
	  prefixdata = new Object [counter][2];
	  
	  //set layout
	  this.setLayout(null);
	  	
	  //set elements	
	  Enumeration enu = hash.keys();
	  int i = 0;
	  
	  //make new ButtonEvent-Action
	  ButtonEvents buttonevents = new ButtonEvents();
	  
	  while (enu.hasMoreElements()) {
	  	String key = (String) enu.nextElement();
	  	LorlanixDetectElement elem = (LorlanixDetectElement) hash.get(key);
	  		  		 	  		  		  
	  	//set value for data-cell
	  	prefixdata[i][0] = elem.name;
	  	// Row i of prefixdata matches the widgets placed at row i. Column 0 is the prefix name and
	  	// column 1 is the Boolean selection state returned by getPrefixData.
	  	prefixdata[i][1] = new Boolean(elem.CURR);
	  			
	  	//set text
	  	JLabel elemlabel = new JLabel(elem.TXTS);
	  	// With the null layout every widget needs explicit bounds. Rows are 35 pixels apart, so
	  	// row 2 starts at y = 10 + 2*35 = 80.
	  	elemlabel.setBounds(10,10+(i*35),200,20);
	  	add(elemlabel);
	  			
	  	//set checkbox
	  	JCheckBox checkbox = new JCheckBox();
	  	checkbox.setBounds(220,10+(i*35),30,20);
	  		
	  	//set Action-Command
	  	checkbox.setActionCommand(elem.name);
	  		
	  	//checkbox-state
	  	if (elem.CURR == true)
	  	 	checkbox.setSelected(true);
	  	else 
	  		checkbox.setSelected(false);
	  		
	  	//connect ActionListener
	  	checkbox.addActionListener(this);
	  		
	  	add(checkbox);
	  	
	    //set info-button
	  	IMAGES images = new IMAGES();
	  		// getIcon is static, but the icon is only loaded by constructing IMAGES, so the
	  		// instance above must exist before this call.
	  		JButton infobutton = new JButton(images.getIcon(IMAGES.INFOBUTTON_IMAGE));
	  	infobutton.setBounds(260,10+(i*35),24,24);
	  	// ButtonEvents strips the five characters of "Info " to get the name back, so this prefix
	  	// and its trailing space must stay in step with it.
	  	infobutton.setActionCommand(new StringBuffer("Info ").append(elem.name).toString());
	  	
	  	infobutton.addActionListener(buttonevents);
	  	
	  	add(infobutton);
	  	
	  	i++;
	 }
	}
	
	/**
	 * Class ButtonEvents
	 * 
	 * This event function catch
	 * the Events for all Buttons on this Panel 
	 * 
	 */
	class ButtonEvents implements ActionListener {
		
		public void actionPerformed(ActionEvent evt) {
			final String arg = evt.getActionCommand();
			
			// Only the info buttons carry commands starting with "Info"; the checkboxes report to
			// the panel's own listener.
			if (arg.startsWith("Info")) {
				//string manipulation to get the name of prefix
				final String str = arg.substring(5);
				
				
				Enumeration enumeration = hash.keys();
		
				while (enumeration.hasMoreElements()) {
					String key = (String)enumeration.nextElement();
					
				    if (key.equals(str)) {
				    	LorlanixDetectElement elem = (LorlanixDetectElement)hash.get(key);
				    	JOptionPane.showMessageDialog(prefixpanel,elem.TXTL);
				    }	
				}				
			}  	
		}
	}
	
	public void actionPerformed(ActionEvent evt) {
		final String arg = evt.getActionCommand();
		// The cast holds because this listener is only added to checkboxes.
		final JCheckBox src = (JCheckBox) evt.getSource();
				
		for (int i=0;i<counter;i++) {
			// Every row whose name equals the checkbox's action command is updated; a name not in
			// prefixdata changes nothing.
			if (prefixdata[i][0].equals(arg)) {
				  if (src.isSelected())  
				  	prefixdata[i][1] = new Boolean(true);
				  else  
				  	prefixdata[i][1] = new Boolean(false);
				}		
			}	
		}
	
  /**
   * This method returns the current Selection of
   * all available detect-prefix.
   * 
   * @return  Object array 
   */
  public Object[][] getPrefixData() {
	  // Returns the live array, so later checkbox clicks show up in it, and changes made by the
	  // caller are seen by the panel.
	  return prefixdata;
  }
}
