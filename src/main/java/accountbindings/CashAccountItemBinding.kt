/*
 * Holds the typed views of the overview's cash account row, including its quick-transfer card.
 * inflate expands list_item_overview_cash_account without attaching it to the parent. It finds
 * fourteen child views by id and passes them with the root in constructor order. The three money
 * piles are separate fields. CashAccountViewHolder.moneyPiles gathers them into one list, and the
 * pile runnables animate them one at a time.
 */
package accountbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.core.app.util.SavingGoalProgressView
import se.sollenia.quicktransfer.MoneyPileView
import se.sollenia.ungdom.R

/** The views of a cash account row: the account, its balance, badges and saving goal, and the quick-transfer card with its money piles. */
class CashAccountItemBinding(
    private val rootView: View,
    val cashAccountItemMainView: LinearLayout,
    val accountImage: ImageView,
    val accountName: TextView,
    val accountId: TextView,
    val badgeContainer: LinearLayout,
    val savingsProgress: SavingGoalProgressView,
    val accountBalance: TextSwitcher,
    val quickTransferAmount: TextView,
    val zoomedAccountIcon: ImageView,
    val quickTransferCard: FrameLayout,
    val moneyPileContainer: LinearLayout,
    val moneyPile1: MoneyPileView,
    val moneyPile2: MoneyPileView,
    val moneyPile3: MoneyPileView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * A missing id makes its !! throw NullPointerException during inflation. accountBalance is
         * a TextSwitcher, so callers reach the shown TextView through currentView, as
         * CashAccountViewHolder.updateBalance and HighlightBalanceRunnable do.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CashAccountItemBinding {
            // attachToRoot is false, so the parent only gives layout params and the caller adds
            // the row.
            val root = inflater.inflate(R.layout.list_item_overview_cash_account, parent, false)
            return CashAccountItemBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.cash_account_item_main_view)!!,
                ViewBindings.findChildViewById(root, R.id.account_image)!!,
                ViewBindings.findChildViewById(root, R.id.account_name)!!,
                ViewBindings.findChildViewById(root, R.id.account_id)!!,
                ViewBindings.findChildViewById(root, R.id.badge_container)!!,
                ViewBindings.findChildViewById(root, R.id.savings_progress)!!,
                ViewBindings.findChildViewById(root, R.id.account_balance)!!,
                ViewBindings.findChildViewById(root, R.id.quick_transfer_amount)!!,
                ViewBindings.findChildViewById(root, R.id.zoomed_account_icon)!!,
                ViewBindings.findChildViewById(root, R.id.quick_transfer_card)!!,
                ViewBindings.findChildViewById(root, R.id.money_pile_container)!!,
                ViewBindings.findChildViewById(root, R.id.money_pile_1)!!,
                ViewBindings.findChildViewById(root, R.id.money_pile_2)!!,
                ViewBindings.findChildViewById(root, R.id.money_pile_3)!!,
            )
        }
    }
}
