/*
 * Constants are lowercase, so name() and valueOf use exactly those strings.
 */
package se.sollenia.model.mas.api.tink;

public enum TinkAccountExclusionType {
    none,
    pfm_data,
    pfm_and_search,
    aggregation
}
