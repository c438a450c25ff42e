/*
 * Handles touches on a money pile during quick transfer. A press records the pile and the down
 * point in the owner's touchHelper and starts its drag timer. Moving past touchHelper.threshold
 * starts a drag-and-drop with a QuickTransferDragShadow and P27QuickTransferData. Lifting the
 * finger while a down point is still recorded counts as a tap and requests a quick transfer of the
 * pile's amount. Every other action clears the shared press state.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.animation.Animator
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.internal.distanceTo
import me.AccountItemAction
import se.sollenia.quicktransfer.MoneyPileView

class QuickTransferTouchListener(
    private val pile: MoneyPileView,
    private val owner: P27CashAccountAdapter,
    private val account: AccountItemAction.Pile
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val point = PointF(event.x, event.y)
                pile.isPressed = true
                // Stops parent views from intercepting the rest of this gesture.
                pile.requestDisallowInterceptTouchEvent(true)
                owner.touchHelper.pressedPile = pile
                owner.touchHelper.downPoint = point
                owner.touchHelper.dragTimer.start()
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val point = PointF(event.x, event.y)
                val downPoint = owner.touchHelper.downPoint
                // Start dragging once the finger has moved past the threshold
                if (downPoint != null && downPoint.distanceTo(point) > owner.touchHelper.threshold) {
                    val pressedPile = owner.touchHelper.pressedPile
                    if (pressedPile != null) {
                        // Dims the pile while its drag shadow is shown.
                        pressedPile.alpha = 0.5f
                        val animatorRef = Ref.ObjectRef<Animator?>()
                        val shadow = QuickTransferDragShadow(pressedPile, animatorRef, owner.touchHelper.adapter)
                        val dragData = P27QuickTransferData(account, pressedPile.pileId, pressedPile.amount)
                        // No ClipData is passed. The transfer data travels as local state, which
                        // only drop targets in this app can read.
                        ViewCompat.startDragAndDrop(pressedPile, null, shadow, dragData, View.DRAG_FLAG_OPAQUE)
                    }
                    owner.touchHelper.dragTimer.cancel()
                    owner.touchHelper.pressedPile = null
                    // Clearing downPoint stops further moves from starting another drag, and it
                    // stops the later ACTION_UP from counting as a tap.
                    owner.touchHelper.downPoint = null
                }
                // Returns true so that move events keep arriving.
                true
            }
            else -> {
                // A tap is counted only when no drag has started. Cancel events never trigger a
                // transfer.
                if (event.action == MotionEvent.ACTION_UP && owner.touchHelper.downPoint != null) {
                    owner.quickTransferListener.onQuickTransfer(account, pile.amount)
                }
                pile.isPressed = false
                pile.requestDisallowInterceptTouchEvent(false)
                owner.touchHelper.dragTimer.cancel()
                owner.touchHelper.pressedPile = null
                owner.touchHelper.downPoint = null
                // Returns false for up, cancel and all other actions.
                false
            }
        }
    }
}
