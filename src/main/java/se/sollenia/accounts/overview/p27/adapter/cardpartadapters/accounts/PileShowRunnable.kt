/*
 * Runnable that fades out the money pile for action 0, or fades in the target view for any other
 * action. The two branches touch different views.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import app.ui.binding4.QuickTransferBinding

class PileShowRunnable(
    private val owner: P27CashAccountAdapter,
    private val binding: QuickTransferBinding,
    private val action: Int
) : Runnable {
    override fun run() {
        // Action 0 fades out, any other action fades in
        when (action) {
            0 -> owner.fadeOut(binding.moneyPile, true)
            else -> owner.fadeIn(binding.targetView, true, null)
        }
    }
}
