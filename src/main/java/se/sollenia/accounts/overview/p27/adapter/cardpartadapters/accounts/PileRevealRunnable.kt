/*
 * Runnable that fades the source view out for action 0, or back in for any other action.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import app.ui.binding4.QuickTransferBinding

class PileRevealRunnable(
    private val owner: P27CashAccountAdapter,
    private val binding: QuickTransferBinding,
    private val action: Int
) : Runnable {
    override fun run() {
        // Action 0 fades out, any other action fades in
        when (action) {
            // Neither branch passes a completion callback, so nothing is notified when this fade
            // ends.
            0 -> owner.fadeOut(binding.sourceView, true)
            else -> owner.fadeIn(binding.sourceView, true, null)
        }
    }
}
