package se.sollenia.core.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import se.sollenia.ungdom.R

/**
 * A FrameLayout no wider than the content width of a tablet (default_tablet_max_width), so the card
 * it holds keeps its shape on wide screens.
 */
class SizeConstrainedFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val maxWidth = resources.getDimensionPixelSize(R.dimen.default_tablet_max_width)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val constrained = if (width > maxWidth) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        super.onMeasure(constrained, heightMeasureSpec)
    }
}
