package se.sollenia.model.mas.api

/**
 * Service body of the Hamta01Betalunderlag01 operation, sent as "request" and answered as "d".
 */
class Hamta01Betalunderlag01_Service
