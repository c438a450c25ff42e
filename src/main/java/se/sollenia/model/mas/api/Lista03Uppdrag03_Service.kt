package se.sollenia.model.mas.api

/**
 * Service body of the Lista03Uppdrag03 operation, sent as "request" and answered as "d".
 */
class Lista03Uppdrag03_Service
