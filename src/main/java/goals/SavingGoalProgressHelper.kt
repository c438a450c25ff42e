package goals

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.util.Formats
import java.math.BigDecimal
import se.sollenia.core.data.AccountExtra

/** Shows a savings account's progress towards its savings goal on the goal card of its details. */
object SavingGoalProgressHelper {
    private const val FULL = 100

    /**
     * Shows [root] with [title] giving [accountExtra]'s target amount and [progress] filled by the
     * share of it that [amount] makes up (full once [goalReached]); without a target the card is
     * hidden.
     */
    @JvmStatic
    fun update(root: View, title: TextView, amount: BigDecimal?, progress: ProgressBar, accountExtra: AccountExtra?, goalReached: Boolean) {
        root.isVisible = accountExtra?.hasSavingsTarget() == true
        val extra = accountExtra?.takeIf { it.hasSavingsTarget() } ?: return
        title.text = Formats.getInstance().formatAmount(BigDecimal.valueOf(extra.targetAmount()))
        progress.max = FULL
        progress.progress = if (goalReached) FULL else (extra.getProgress(amount ?: BigDecimal.ZERO) * FULL).toInt().coerceIn(0, FULL)
    }
}
