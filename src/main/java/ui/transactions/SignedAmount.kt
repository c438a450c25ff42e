package ui.transactions

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.Formats
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.ungdom.R
import util.ContextUtils

/** The transaction's amount with its sign, money coming in drawn green, as TransactionViewBinder calls it on ContextUtils. */
fun ContextUtils.setSignedAmount(transaction: SebTransaction, amountView: TextView) {
    val amount = transaction.amount ?: BigDecimal.ZERO
    amountView.setTextColor(ContextCompat.getColor(amountView.context, if (amount > BigDecimal.ZERO) R.color.green2 else R.color.text_primary))
    amountView.text = Formats.getInstance().formatAmount(amount)
}
