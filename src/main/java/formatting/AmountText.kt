package formatting

import android.widget.TextView
import app.util.Formats
import java.math.BigDecimal
import se.sollenia.savings.details.adapter.SummationViewBinder

/** Shows [amount] as currency, or a dash when there is none (as the savings summation does). */
fun TextView.setAmount(amount: BigDecimal?) = SummationViewBinder.setAmountText(this, amount)

/** The app's formatter, as the external loan's details screen formats its amounts. */
val formatter: Formats get() = Formats.getInstance()
