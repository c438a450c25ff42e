package se.sollenia.accounts.details.account

import androidx.core.os.bundleOf
import se.sollenia.model.mas.adapter.account.SebAccount

/** The similar transactions screen for [transaction] (its text) on [account], under the keys the screen reads. */
fun SimilarTransactionsFragment.Companion.newInstance(transaction: String?, account: SebAccount): SimilarTransactionsFragment =
    SimilarTransactionsFragment().apply { arguments = bundleOf("Account" to account, "Transaction" to transaction) }
