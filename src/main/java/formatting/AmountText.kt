package formatting

import android.widget.TextView
import java.math.BigDecimal
import se.sollenia.savings.details.adapter.SummationViewBinder

/** Shows [amount] as currency, or a dash when there is none (as the savings summation does). */
fun TextView.setAmount(amount: BigDecimal?) = SummationViewBinder.setAmountText(this, amount)
