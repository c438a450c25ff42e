package se.sollenia.model.mas2.api

/**
 * The rules of the secure messages service for this customer.
 */
class Mas2AlroLiaRules
