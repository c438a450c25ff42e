package se.sollenia.savings.details.isk.p27

import se.sollenia.savings.details.isk.p27.adapter.TransactionListAdapter

/** What the ISK screen's transaction list tells of its taps: a transaction, and the load-more row. */
interface P27Presenter : TransactionListAdapter.TransactionClickListener
