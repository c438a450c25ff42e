package se.sollenia.model.mas.api.tink

/**
 * A loan at another bank, aggregated through a provider.
 */
class MasTinkLoan
