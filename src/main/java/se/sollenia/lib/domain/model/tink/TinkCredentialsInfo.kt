package se.sollenia.lib.domain.model.tink

/**
 * What the aggregator answers about the user's credentials as a whole, as
 * TinkCredentialsRepository.fetchCredentialsInfo hands it on.
 */
class TinkCredentialsInfo
