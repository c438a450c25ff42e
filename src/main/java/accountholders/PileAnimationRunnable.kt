package accountholders

import android.view.View

/**
 * A step of a quick-transfer card folding away: step 0 fades the first money pile out; any other
 * step ends the fold, taking the card out of the layout as a row without animation has it.
 */
class PileAnimationRunnable(private val holder: CashAccountViewHolder, private val step: Int) : Runnable {
    override fun run() {
        when (step) {
            0 -> holder.binding.moneyPile1.animate().alpha(0f).setDuration(300)
            else -> holder.binding.quickTransferCard.visibility = View.GONE
        }
    }
}
