package se.sollenia.model.mas.api

/**
 * Service body of the Lista04Uppdrag03 operation, sent as "request" and answered as "d".
 */
class Lista04Uppdrag03_Service
