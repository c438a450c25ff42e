/*
 * Holds the touch state shared by the cash adapter's piles: the down point, the pressed pile and a
 * threshold scaled from 8f. Its timer, once it runs the full second, passes any pressed pile to
 * quickTransferListener.bindMoneyPile and then clears that state.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.graphics.PointF
import android.os.CountDownTimer
import se.sollenia.quicktransfer.MoneyPileView
import units.dpToPxFloat

class PileTouchHelper(private val owner: P27CashAccountAdapter) {
    val adapter: P27CashAccountAdapter get() = owner

    var downPoint: PointF? = null
    var pressedPile: MoneyPileView? = null
    val threshold = owner.context.resources.dpToPxFloat(8f)

    // Binds the pressed pile once it has been held until the timer finishes
    val dragTimer: CountDownTimer = object : CountDownTimer(1000, 500) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            pressedPile?.let {
                owner.quickTransferListener.bindMoneyPile(it)
            }
            downPoint = null
            pressedPile = null
        }
    }
}
