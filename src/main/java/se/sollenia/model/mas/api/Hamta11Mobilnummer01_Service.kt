package se.sollenia.model.mas.api

/**
 * Service body of the Hamta11Mobilnummer01 operation, sent as "request" and answered as "d".
 */
class Hamta11Mobilnummer01_Service
