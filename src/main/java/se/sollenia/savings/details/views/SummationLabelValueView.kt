package se.sollenia.savings.details.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal
import se.sollenia.savings.details.adapter.SummationViewBinder

/**
 * One figure of a savings summation: a [title] over its [value]. The layout gives the title with
 * android:title.
 */
class SummationLabelValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val title = TextView(context)
    val value = TextView(context)

    init {
        orientation = VERTICAL
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        title.text = styled.getText(0)
        styled.recycle()
        addView(title)
        addView(value)
    }

    /** Shows [amount] as currency, or a dash when there is none. */
    fun setAmount(amount: BigDecimal?) = SummationViewBinder.setAmountText(value, amount)
}
