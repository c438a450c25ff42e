/*
 * Binds a summation list item into a SummationItemBinding. It sets the title and subtitle, hides
 * the divider, and shows a savings progress bar and goal amount only when the item has both a
 * saved and a goal amount. Taps on the goal area and on the menu button are forwarded to the
 * fragment's Listener. The listener is exposed so that SummationMenuListener can report menu
 * choices through it.
 */
package se.sollenia.accounts.details.account.p27.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import databinding.SummationItemBinding
import delegates.ItemDelegate
import java.math.BigDecimal
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter
import se.sollenia.core.app.util.SebPreferences
import app.util.Formats

class P27AccountDetailsSummationAdapter(
    val preferences: SebPreferences,
    listener: P27AccountDetailsFragment.Listener
) : ItemDelegate<SummationItemBinding, P27AccountDetailsAdapter.Item.SummationItem>() {

    val listener: P27AccountDetailsFragment.Listener = listener

    /**
     * These are the choices SummationMenuListener reports to the listener's onTypeSelected.
     */
    enum class Type {
        ABOUT_THIS_SUM, SHOW_BALANCE, SHOW_AVAILABLE_AMOUNT
    }

    override fun itemClass(): Class<P27AccountDetailsAdapter.Item.SummationItem> {
        return P27AccountDetailsAdapter.Item.SummationItem::class.java
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SummationItemBinding {
        return SummationItemBinding.inflate(inflater, parent)
    }

    override fun bind(
        binding: SummationItemBinding,
        item: P27AccountDetailsAdapter.Item.SummationItem
    ) {
        binding.title.setText(item.title)
        binding.subtitle.setText(item.subtitle)

        binding.divider.visibility = View.GONE

        val savedAmount = item.savedAmount
        val goalAmount = item.goalAmount
        // Both amounts must be non-null. When either is missing, the goal content and progress bar
        // are hidden, and their progress and amount text keep whatever values they already held.
        val hasGoal = savedAmount != null && goalAmount != null
        binding.savingsGoalContent.isVisible = hasGoal
        binding.savingsProgress.isVisible = hasGoal
        if (savedAmount != null && goalAmount != null) {
            // Progress is saved over goal as a percentage, truncated to Int, and the bar animates
            // to it. For example, saved 250 with goal 1000 gives 25.
            binding.savingsProgress.setProgressCompat((savedAmount.toFloat() / goalAmount * 100).toInt(), true)
            binding.savingsAmount.text = Formats.getInstance().formatNumber(BigDecimal(goalAmount))
        }

        // Both click listeners are set again on every bind, replacing those left by the previous
        // item in a recycled view.
        binding.savingsGoalContent.setOnClickListener {
            listener.onClickSavingsGoal()
        }
        binding.menuButton.setOnClickListener {
            listener.onMenuButtonClick(binding.menuButton)
        }
    }
}
