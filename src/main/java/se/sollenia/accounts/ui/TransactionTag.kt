/*
 * A small tag label that starts hidden and shrunk to zero scale, with a themed background, the
 * theme's secondary text colour and fixed padding; startAnimation grows it to full size after a
 * delay, with a slight overshoot.
 */
package se.sollenia.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatTextView
import se.sollenia.ungdom.R
import utils.dpToPx
import utils.getThemeColor

class TransactionTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animated = false

    init {
        setBackgroundResource(R.drawable.transaction_tag_background)
        // Both scales start at zero so the animation has a collapsed size to grow from; visibility
        // stays GONE until a caller changes it.
        scaleX = 0f
        scaleY = 0f
        textSize = 11f
        visibility = GONE
        setTextColor(context.getThemeColor(android.R.attr.textColorSecondary))
        val horizontalPadding = context.resources.dpToPx(6f)
        val verticalPadding = context.resources.dpToPx(3f)

        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }

    fun startAnimation() {
        // The flag makes every later call do nothing, so each view grows at most once.
        if (!animated) {
            animate().scaleX(1f)
                .scaleY(1f)
                .setStartDelay(400)
                .setDuration(400)
                .setInterpolator(OvershootInterpolator(1.2f))
            animated = true
        }
    }
}
