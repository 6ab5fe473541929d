/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.resources;

/**
 * An object with a media resource file: a resource bundle that names a media file per key.
 */
public interface
AVLocalizedMediaResourceable {
	public String
	getLocalizedMediaResourceFilename();
}
