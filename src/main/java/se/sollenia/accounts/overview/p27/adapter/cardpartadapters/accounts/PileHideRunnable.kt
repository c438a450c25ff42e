/*
 * Runnable posted during the quick-transfer animation. Action 0 fades out the target view, and any
 * other action fades in the drop hint.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import app.ui.binding4.QuickTransferBinding

class PileHideRunnable(
    private val owner: P27CashAccountAdapter,
    private val binding: QuickTransferBinding,
    private val action: Int
) : Runnable {
    /**
     * Only the fade-in branch reports onAnimationsFinished, once the drop-hint fade completes.
     */
    override fun run() {
        // Action 0 fades out, any other action fades in
        when (action) {
            0 -> owner.fadeOut(binding.targetView, true)
            else -> owner.fadeIn(binding.dropHint, false) { owner.cardListener.onAnimationsFinished() }
        }
    }
}
