/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.resources;

/**
 * An object with localized and common resource files.
 */
public interface
AVLocalizedResourceable {
	public String
	getLocalizedResourceFilename();

	public String
	getCommonResourceFilename();
}
