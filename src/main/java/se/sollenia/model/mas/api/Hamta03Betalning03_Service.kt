package se.sollenia.model.mas.api

/**
 * Service body of the Hamta03Betalning03 operation, sent as "request" and answered as "d".
 */
class Hamta03Betalning03_Service
