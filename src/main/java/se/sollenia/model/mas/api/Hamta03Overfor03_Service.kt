package se.sollenia.model.mas.api

/**
 * Service body of the Hamta03Overfor03 operation, sent as "request" and answered as "d".
 */
class Hamta03Overfor03_Service
