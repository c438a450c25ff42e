package se.sollenia.model.mas.api

/**
 * Service body of the Lista01Rorelse_ftg03 operation, sent as "request" and answered as "d".
 */
class Lista01Rorelse_ftg03_Service
