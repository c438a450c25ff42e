/*
 * Pairs the attest counts of a load with whether it failed.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import app.attest.pending.AttestCounts

data class BuntWrapper(
        val buntCount: AttestCounts?,
        val failedToLoad: Boolean
)
