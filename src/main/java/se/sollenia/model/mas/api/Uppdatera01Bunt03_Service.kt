package se.sollenia.model.mas.api

/**
 * Service body of the Uppdatera01Bunt03 operation, sent as "request" and answered as "d".
 */
class Uppdatera01Bunt03_Service
