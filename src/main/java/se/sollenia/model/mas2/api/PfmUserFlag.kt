package se.sollenia.model.mas2.api

/**
 * One flag of the user's personal finance settings.
 */
class PfmUserFlag
