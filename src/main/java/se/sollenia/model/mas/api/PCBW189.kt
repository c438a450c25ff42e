package se.sollenia.model.mas.api

/** The recipient record (PCBW189) that a save or check of a recipient sends; no caller reads a field of it. */
class PCBW189
