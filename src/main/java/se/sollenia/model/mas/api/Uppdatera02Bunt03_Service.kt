package se.sollenia.model.mas.api

/**
 * Service body of the Uppdatera02Bunt03 operation, sent as "request" and answered as "d".
 */
class Uppdatera02Bunt03_Service
