package accountholders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup

/**
 * Ends a quick-transfer card's opening: the card takes its natural height again, and the money
 * piles, which start hidden, fade in.
 */
class QuickTransferExpandListener(private val holder: CashAccountViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(holder.binding) {
            quickTransferCard.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            quickTransferCard.requestLayout()
            moneyPileContainer.animate().alpha(1f).setDuration(300)
        }
        for (pile in holder.moneyPiles()) {
            pile.animate().alpha(1f).setDuration(300)
        }
    }
}
