package se.sollenia.model.mas.api;

/**
 * Available backends for the MAS service.
 */
public enum MasBackend {
	/**
	 * The backend is used by production systems.
	 */
	production,
	/**
	 * Engineering backend.
	 */
	engineering
}
