package se.sollenia.model.mas.api

/**
 * Service body of the Lista02Uppdrag01 operation, sent as "request" and answered as "d".
 */
class Lista02Uppdrag01_Service
