package de.lorlanix.common.local.javacsoap;

/**
 * The connection to the application, handed by the LocalManager to its ActionTranslator.
 */
public class
JavaCSoap {
}
