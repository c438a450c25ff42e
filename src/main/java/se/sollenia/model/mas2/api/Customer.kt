package se.sollenia.model.mas2.api

/**
 * The customer among the parties of an engagement.
 */
class Customer
