/*
 * Does its whole job in the constructor: it fills a ConfigMessage for the recipient with the
 * translator's current config and sends it through the manager. WriteConfig uses it to answer with
 * the config that stands after a write.
 */
package de.lorlanix.common.local.config;

import de.lorlanix.common.local.ActionTranslator;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.messages.ConfigMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

/**
 * Sends the application's current config to the recipient.
 */
public class
SendConfig {
	public
	SendConfig(LocalManager manager, AVMessageRecipient recipient, JavaCSoap jcs, ActionTranslator translator) {
		ConfigMessage message = new ConfigMessage(recipient);

		message.setConfigObject(translator.getConfig(manager, jcs));
		manager.send(message);
	}
}
