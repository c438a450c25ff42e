package se.sollenia.model.mas.api

/**
 * Service body of the Kolla11Smsotp01 operation, sent as "request" and answered as "d".
 */
class Kolla11Smsotp01_Service
