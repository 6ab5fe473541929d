package de.lorlanix.common.local.config;

/**
 * A detect prefix of lorlanix --config: its name, short text (TXTS), long text (TXTL)
 * and whether it is on now (CURR).
 */
public class
LorlanixDetectElement {
	public String name = null;
	public String TXTS = null;
	public String TXTL = null;
	public boolean CURR = false;

	public
	LorlanixDetectElement(String name) {
		this.name = name;
	}

	/**
	 * sets the field that the four-letter mark names; CURR is on for the value "yes"
	 */
	public void
	setValue(String marke, String value) {
		if (marke.equals("TXTS")) TXTS = value;
		else if (marke.equals("TXTL")) TXTL = value;
		else if (marke.equals("CURR")) CURR = value.equals("yes");
	}
}
