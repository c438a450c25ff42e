/*
 * Three constants: OPEN_BANKING, OTHER and UNKNOWN; the trailing comma is legal.
 */
package se.sollenia.model.mas.api.tink;

public enum TinkProviderAccessType {
    OPEN_BANKING,
    OTHER,
    UNKNOWN,
}
