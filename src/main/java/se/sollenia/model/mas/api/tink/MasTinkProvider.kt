package se.sollenia.model.mas.api.tink

/**
 * A bank or provider that accounts can be aggregated from.
 */
class MasTinkProvider
