package rl

import se.sollenia.model.mas.api.tink.TinkTransaction

/** The Tink transactions of one statistics sync, which the expense filters read. */
class CachedExpenses(val transactions: List<TinkTransaction>)
