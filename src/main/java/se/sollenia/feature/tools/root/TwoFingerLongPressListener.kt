package se.sollenia.feature.tools.root

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class TwoFingerLongPressListener(
  private val onClickAction: () -> Unit,
  private val onLongPressAction: () -> Unit,
) : View.OnTouchListener, View.OnClickListener {

  /**
   * The two fingers must be held for more than 5 seconds.
   */
  private val holdThresholdMs = 5000L
  private var pointerDownTime: Long = 0L
  private var longPressFired = false

  /**
   * Swallows only the one click that follows a fired long press.
   */
  override fun onClick(v: View) {
    if (longPressFired) {
      // Reset the flag and do nothing if the long press has occured
      longPressFired = false
    } else {
      // Only pass the click event if the long press has not fired
      onClickAction()
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // The timer starts when a second pointer goes down; any event with another pointer count
    // resets it.
    when {
      event.actionMasked == MotionEvent.ACTION_POINTER_DOWN -> {
        if (event.pointerCount == 2) {
          longPressFired = false
          pointerDownTime = SystemClock.elapsedRealtime()
        }
      }
      event.pointerCount != 2 -> {
        // reset while not exactly two pointers are down
        pointerDownTime = 0
      }
    }

    // Checked on each touch event rather than on a timer, so the action fires on the first event
    // after the threshold.
    val heldMs = SystemClock.elapsedRealtime() - pointerDownTime
    if (event.pointerCount == 2 && pointerDownTime != 0L && !longPressFired && heldMs > holdThresholdMs) {
      longPressFired = true
      onLongPressAction()
    }
    // Returning false lets the view keep handling the touch, so onClick still arrives.
    return false
  }
}
