/*
 * Binds the summation card: a title, a subtitle, an optional savings goal and an about button. The
 * savings-goal part appears only when BaseApplication returns an account extra with a savings
 * target, and its amount is then formatted from that target. Taps go to the fragment listener, and
 * SummationMenuCallback reads this class's listener to forward its menu choices.
 */
package se.sollenia.accounts.details.account.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.ItemDelegate
import app.ui.binding4.SummationBinding
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter.Item.SummationItem
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import app.util.Formats
import java.math.BigDecimal

class SummationCardPartListAdapter(
    val preferences: SebPreferences,
    val listener: se.sollenia.accounts.details.account.AccountDetailsFragment.Listener,
) : ItemDelegate<SummationBinding, SummationItem>() {

    /**
     * Actions the card and its menu report to the listener.
     */
    enum class Type {
        ABOUT_THIS_SUM,
        SHOW_BALANCE,
        SHOW_AVAILABLE_AMOUNT;
    }

    /** The amount setting the summation menu reads (ClickDispatcher kind 3): the balance shows unless the available amount is chosen. */
    val balanceDisplay = BalanceDisplay()

    inner class BalanceDisplay {
        fun isBalanceShown() = !preferences.shouldDisplayAvailableBalance()
    }

    override fun itemClass() = SummationItem::class.java
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = SummationBinding.inflate(inflater, parent)

    override fun bind(binding: SummationBinding, item: SummationItem) {
        binding.title.text = item.title
        binding.subtitle.text = item.subtitle

        // The corporate content is never shown on this card.
        binding.corporateContent.visibility = View.GONE

        val account = item.account
        // A null account extra counts as having no savings target, so the goal content is hidden.
        val showsSavingsGoal = BaseApplication.accountExtraFor(account)?.hasSavingsTarget() == true

        binding.savingsGoalContent.visibility = if (showsSavingsGoal) View.VISIBLE else View.GONE

        val savingsGoal = BaseApplication.accountExtraFor(account)
        // When there is no target, the amount text is left as it was, but the content holding it
        // is hidden above.
        if (savingsGoal != null && savingsGoal.hasSavingsTarget()) {
            // targetAmount() is wrapped in a BigDecimal and formatted by the shared Formats
            // instance.
            val goalContent = Formats.getInstance().formatNumber(BigDecimal(savingsGoal.targetAmount()))
            binding.savingsGoalAmount.text = goalContent
        }

        // The listener is attached even when the goal content is GONE, but a GONE view receives no
        // taps.
        binding.savingsGoalContent.setOnClickListener {
            listener.onSavingsGoalClick()
        }

        binding.aboutButton.setOnClickListener {
            listener.onSummationCardAction(Type.ABOUT_THIS_SUM)
        }
    }
}
