package se.sollenia.model.mas.api

/**
 * Service body of the Skapa11Smsotp operation, sent as "request" and answered as "d".
 */
class Skapa11Smsotp_Service
