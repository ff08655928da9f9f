package fr.telrorio.Monetizer.custom;

/**
 * Only ONLINE is ever compared against; join greetings are skipped while the status is any of the
 * other three.
 */
public enum Status {

	ONLINE, OFFLINE, MAINTENANCE, DISCONNECTED;

}
