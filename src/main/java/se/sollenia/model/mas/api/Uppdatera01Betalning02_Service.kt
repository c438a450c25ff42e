package se.sollenia.model.mas.api

/**
 * Service body of the Uppdatera01Betalning02 operation, sent as "request" and answered as "d".
 */
class Uppdatera01Betalning02_Service
