package de.lorlanix.common.local.config;

import de.lorlanix.common.local.ActionTranslator;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.framework.core.AVMessageRecipient;

/**
 * Writes a received config, has the application reload it if it was updated,
 * and sends the config that then stands to the recipient.
 */
public class
WriteConfig {
	public
	WriteConfig(LocalManager manager, AVMessageRecipient recipient, JavaCSoap jcs, ActionTranslator translator, ConfigObject configObject) {
		if (translator.setConfig(configObject, manager, jcs)) translator.reload(jcs);

		new SendConfig(manager, recipient, jcs, translator);
	}
}
