/*
 * Animates a row's balance text to the blue3 colour. When that colour animation completes, it runs
 * the pile's callback.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding4.QuickTransferBinding
import me.AccountItemAction
import se.sollenia.common.ui.extensions.animateTextColor
import se.sollenia.ungdom.R

class BalanceColorRunnable(private val owner: P27CashAccountAdapter, private val account: AccountItemAction.Pile, private val binding: QuickTransferBinding) : Runnable {
    override fun run() {
        // The balance view's currentView must be a TextView, because the cast throws otherwise.
        val balance = binding.accountBalance.currentView as TextView
        val blue = ContextCompat.getColor(
            owner.context,
            R.color.blue3
        )
        // The callback runs only after the colour animation finishes, not when run() starts.
        animateTextColor(balance, blue) { account.callback.execute() }
    }
}
