package se.sollenia.lib.domain.tink

/** The graph's adapter error store that [AdapterErrorFactory] is built with; no caller reads a member of it yet. */
class AdapterErrorRepository
