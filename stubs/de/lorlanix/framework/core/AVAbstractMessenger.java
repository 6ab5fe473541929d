/* Stand-in for the lorlanix framework, which is not part of this library. */
package de.lorlanix.framework.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * A messenger, registered under its local id. It stands in for the framework's network
 * transport: inside this JVM, send hands a copy of the message to the messenger registered
 * under the recipient's register id, with this messenger's id as source and this computer
 * as origin.
 */
public abstract class
AVAbstractMessenger {
	/** the computer this JVM stands for, the origin of every message sent */
	public static final AVComputer LOCAL_COMPUTER = new AVComputer("localhost", "localhost");

	private static Hashtable messengers = new Hashtable();
	private AVRegisterId id = null;

	public
	AVAbstractMessenger(String localId) {
		id = new AVRegisterId(localId);
		messengers.put(id, this);
	}

	public String
	getName() {
		return id.toString();
	}

	public abstract void
	newMessage(AVRegisterId source, AVMessage message);

	/**
	 * Sends the message; it is dropped when no messenger is registered under its recipient's id.
	 */
	public void
	send(AVMessage message) {
		AVAbstractMessenger target = (AVAbstractMessenger)messengers.get(message.getRecipient().getRegisterId());
		AVMessage copy = null;

		if (target == null) return;

		// the message travels serialized, as over the network
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(message);
			out.close();
			copy = (AVMessage)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			AVErrorHandler.getHandler().postError(e);
			return;
		}
		copy.source = id;
		copy.origin = LOCAL_COMPUTER;
		target.newMessage(id, copy);
	}
}
