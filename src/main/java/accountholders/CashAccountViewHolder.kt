/*
 * Holds one cash account row of the overview: its binding, the listener that reports which money
 * pile is being dragged, and the account it shows. The pile runnables, the balance runnable and
 * the expand listener reach the row's views through this holder.
 */
package accountholders

import accountbindings.CashAccountItemBinding
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountListItem.AccountItem.CashAccountItem
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter.AccountViewHolder
import se.sollenia.core.app.util.CashAccount
import se.sollenia.quicktransfer.MoneyPileView
import se.sollenia.ungdom.R

/** A cash account row, which can also open its quick-transfer card of money piles. */
class CashAccountViewHolder(
    val binding: CashAccountItemBinding,
    val quickTransferListener: QuickTransferListener
) : AccountViewHolder<CashAccountItem>(binding.root as ViewGroup) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var account: CashAccount

    /**
     * Builds a new list on each call, in pile order 1, 2, 3.
     */
    fun moneyPiles(): List<MoneyPileView> = listOf(binding.moneyPile1, binding.moneyPile2, binding.moneyPile3)

    /** Colours the shown balance: red when it is negative, else the primary text colour. */
    fun updateBalance(balance: BigDecimal?) {
        // Only the TextSwitcher's currently shown child is coloured. The other child keeps its old
        // colour until it is switched in.
        val balanceView = binding.accountBalance.currentView as TextView
        // Null and zero both count as not negative. For example, -0.01 has signum -1 and turns
        // red, while 0.00 keeps the primary colour.
        val colorRes = if (balance != null && balance.signum() < 0) R.color.text_red_alpha_disabled else R.color.text_primary
        balanceView.setTextColor(ContextCompat.getColor(itemView.context, colorRes))
    }

    companion object {
        /**
         * INVISIBLE, unlike GONE, keeps the container's space, so hiding it does not shift the
         * row's layout.
         */
        fun setContainerVisible(container: View, visible: Boolean) {
            container.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
