package se.sollenia.model.mas.api

/**
 * Service body of the Lista01Uppdrag02 operation, sent as "request" and answered as "d".
 */
class Lista01Uppdrag02_Service
