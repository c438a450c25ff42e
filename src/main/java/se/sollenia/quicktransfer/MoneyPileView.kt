package se.sollenia.quicktransfer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import java.math.BigDecimal
import java.text.NumberFormat

/**
 * One money pile of the quick transfer card: it shows the [amount] that dragging or tapping it
 * moves. [pileId] is the view's id, which tells the piles apart.
 */
class MoneyPileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    var amount: BigDecimal = BigDecimal.ZERO
        private set

    val pileId: Int get() = id

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setShownAmount(amount: Int) {
        this.amount = BigDecimal(amount)
        label.text = NumberFormat.getIntegerInstance().format(amount)
    }
}
