/*
 * A ViewPager that lets one registered callback see each touch event before the normal paging
 * handling runs, and that handling alone decides the return value.
 */
package se.sollenia.core.app.payment.ocr.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ScanModeViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    private var touchDelegate: ((MotionEvent) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        touchDelegate?.invoke(ev)
        return super.onTouchEvent(ev)
    }

    /**
     * Replaces any earlier callback, because only one is kept.
     */
    fun setTouchDelegate(tapDelegate: (MotionEvent) -> Unit) {
        touchDelegate = tapDelegate
    }
}
