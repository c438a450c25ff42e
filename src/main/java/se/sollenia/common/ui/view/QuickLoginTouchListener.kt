package se.sollenia.common.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * The engineering quick login's gesture on a view: a long press runs [onQuickLogin]. The gesture
 * is a guess from the name (the login screen's logo takes it only with quick login switched on);
 * the touch goes on to the view.
 */
class QuickLoginTouchListener(context: Context, private val onQuickLogin: () -> Unit) : View.OnTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onLongPress(e: MotionEvent) = onQuickLogin()
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return false
    }
}
