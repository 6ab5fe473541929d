/*
 * Loads a localized info-button image and hands it out through a static lookup by integer key. The
 * constructor fills the static fields, so getIcon returns null for INFOBUTTON_IMAGE until an
 * instance exists. Any other key posts an error and yields an empty icon.
 */
package de.lorlanix.common.local.config;

import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.resources.AVLocalizedMediaResourceable;
import de.lorlanix.framework.resources.AVResource;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IMAGES implements AVLocalizedMediaResourceable {

  private static AVResource resource          = null;

  public final static int   INFOBUTTON_IMAGE  = 1;

  private static ImageIcon  INFOBUTTON        = null;
  

  public IMAGES() {
    resource = AVResource.getResource(this);
    INFOBUTTON  = new ImageIcon((Image) resource.getLocalizedResourceMedia("infobutton"));
    
    
  }

  public String getLocalizedMediaResourceFilename() {
    return "de/lorlanix/common/media/images";
  }

  public static ImageIcon getIcon(int name) {
    switch (name) {
    case INFOBUTTON_IMAGE:
      return INFOBUTTON;
    default:
      {
        // The message carries the unknown key, so key 7 posts "image not found 7".
        final String[] messages = { new StringBuffer("image not found ").append(name).toString()};

        AVErrorHandler.getHandler().postErrorStrings(messages);

        return new ImageIcon();
      }
    }
  }
}
