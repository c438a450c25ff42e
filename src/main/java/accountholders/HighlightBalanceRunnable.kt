package accountholders

import accountbindings.CashAccountItemBinding
import android.widget.TextView
import androidx.core.content.ContextCompat
import se.sollenia.ungdom.R

/** Highlights the shown balance of a cash account row after a quick transfer changed it. */
class HighlightBalanceRunnable(
    private val binding: CashAccountItemBinding,
    private val holder: CashAccountViewHolder
) : Runnable {
    override fun run() {
        val balanceView = binding.accountBalance.currentView as TextView
        balanceView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.blue3))
    }
}
