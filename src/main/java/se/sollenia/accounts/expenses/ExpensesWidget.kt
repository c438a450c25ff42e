package se.sollenia.accounts.expenses

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.util.Formats
import com.google.android.material.tabs.TabLayout
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The expenses screen's bar chart: the average of the periods above, one tab a period below, each
 * with its label, its year and a bar as high as its amount's share of the largest one.
 */
class ExpensesWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.widget_expenses, this)
    }

    val tabLayout: TabLayout = findViewById(R.id.expensesTabs)

    /** Whether a bar moves to its new height (true) or jumps there. */
    var animate = true

    private var maxValue = BigDecimal.ZERO

    /** Shows the average; [maxValue] is the amount that fills a bar. [navigateDown] changes nothing here. */
    fun setData(average: BigDecimal, maxValue: BigDecimal, @Suppress("UNUSED_PARAMETER") navigateDown: Boolean) {
        this.maxValue = maxValue
        findViewById<TextView>(R.id.expensesAverage).text = Formats.getInstance().formatAmount(average)
    }

    fun setBar(index: Int, amount: BigDecimal, label: String) {
        val view = tabLayout.getTabAt(index)?.customView ?: return
        view.findViewById<TextView>(R.id.expensesYear).text = label
        val share = if (maxValue.signum() == 0) 0f else amount.abs().divide(maxValue.abs(), 4, RoundingMode.HALF_UP).toFloat()
        updateGuidelinePercent(share.coerceIn(0f, 1f), view.findViewById(R.id.percent))
    }

    fun setSelectedTab(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }

    /** Sets the bar below [guideline] to [percent] (0..1) of the tab's height. */
    fun updateGuidelinePercent(percent: Float, guideline: Guideline) {
        val from = ((guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent).takeIf { it >= 0f } ?: 1f
        if (!animate) return guideline.setGuidelinePercent(1f - percent)
        ValueAnimator.ofFloat(from, 1f - percent).apply {
            addUpdateListener { guideline.setGuidelinePercent(it.animatedValue as Float) }
            start()
        }
    }
}

/** Gives a period's tab its bar view; the tab's text shows in the view's label. */
fun TabLayout.Tab.render() {
    setCustomView(R.layout.tab_expenses_bar)
}
