package se.sollenia.model.mas.api

/**
 * Service body of the Hamta01Forv_konto01 operation, sent as "request" and answered as "d".
 */
class Hamta01Forv_konto01_Service
