package se.sollenia.model.mas.api

/**
 * The error body that the backend sends under "X" beside a service answer.
 */
class SebException
