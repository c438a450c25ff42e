package se.sollenia.model.mas2.api

/**
 * The order of a youth digital ID, with its activation.
 */
class SebIdOrderInfo
