package db

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.Formats
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.ungdom.R

/**
 * Shows [transaction]'s amount in [amountView] as the transaction rows show amounts: money coming
 * in (above zero) in green, the rest in the primary text colour; none shows "-".
 */
fun applyAmountStyle(transaction: SebTransaction, amountView: TextView) {
    val amount = transaction.amount
    val color = if (amount != null && amount > BigDecimal.ZERO) R.color.green2 else R.color.text_primary
    amountView.setTextColor(ContextCompat.getColor(amountView.context, color))
    amountView.text = Formats.getInstance().formatOptionalAmount(amount)
}
