package fr.telrorio.Monetizer.custom;

/**
 * The remote API's status. Join greetings are skipped while it is any but ONLINE.
 */
public enum Status {

	ONLINE, OFFLINE, MAINTENANCE, DISCONNECTED;

}
