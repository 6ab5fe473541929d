/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.resources;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The resources of an object; nothing is loaded before it is asked for.
 */
public class
AVResource {
	private Object owner = null;

	private
	AVResource(Object owner) {
		this.owner = owner;
	}

	public static AVResource
	getResource(Object owner) {
		return new AVResource(owner);
	}

	/**
	 * @return the image that the owner's media resource file names for the key
	 */
	public Image
	getLocalizedResourceMedia(String key) {
		ClassLoader loader = owner.getClass().getClassLoader();
		ResourceBundle bundle = ResourceBundle.getBundle(((AVLocalizedMediaResourceable)owner).getLocalizedMediaResourceFilename(), Locale.getDefault(), loader);

		return Toolkit.getDefaultToolkit().createImage(loader.getResource(bundle.getString(key)));
	}
}
