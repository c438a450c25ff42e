package rl

import se.sollenia.model.mas.api.tink.TinkPeriod
import se.sollenia.model.mas.api.tink.TinkTransaction

/** The Tink transactions of one statistics sync, which the expense filters read, and the period they cover. */
class CachedExpenses(val transactions: List<TinkTransaction>, val period: TinkPeriod?)
