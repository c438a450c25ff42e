/*
 * Listens for the end of an animation on a pile row. If the pile should be visible, it fades the
 * money pile in at once and then posts three staggered runnables on the main thread. These fade in
 * the target view, the source view and the drop hint in turn.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import app.ui.binding4.QuickTransferBinding
import me.AccountItemAction

class QuickTransferAnimatorListener(
    val owner: P27CashAccountAdapter,
    private val item: AccountItemAction.Pile,
    val binding: QuickTransferBinding,
) : AnimatorListenerAdapter() {

    companion object {
        const val DEFAULT_ACTION = 0
    }

    override fun onAnimationEnd(animation: Animator) {
        // If the pile is not visible, the end of the animation triggers nothing.
        if (item.pileVisible) {
            // Posting to the main looper keeps the delayed fades on the UI thread.
            val handler = Handler(Looper.getMainLooper())

            owner.fadeIn(binding.moneyPile, true, null)
            // Action 1 makes the runnables fade their views in, one after the other
            handler.postDelayed(PileShowRunnable(owner, binding, 1), 50L)
            handler.postDelayed(PileRevealRunnable(owner, binding, 1), 100L)
            // Posted last, this runnable's fade-in completion calls onAnimationsFinished. That
            // call ends the sequence.
            handler.postDelayed(PileHideRunnable(owner, binding, 1), 150L)
        }
    }
}
