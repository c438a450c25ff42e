/*
 * Shows the transactions of one section as rows inside a nested list. Each row is inflated in
 * onCreateViewHolder and bound in onBindViewHolder from an UpcomingTransactionItem, which fills
 * the date, title and amount texts. DIFF_CALLBACK lets ListAdapter pair rows by transaction id and
 * rebind only the rows whose transaction or account changed.
 */
package se.sollenia.accounts.upcomingtransactions.adapter

import android.view.ViewGroup
import a6.ViewBindingHelper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import util.ContextUtils
import java.text.ParseException
import app.ui.binding2.BalanceDisplay
import rn.Logger
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import app.util.Formats

class UpcomingTransactionItemsAdapter(val listener: UpcomingTransactionListener) :
    ListAdapter<UpcomingTransactionItemsAdapter.UpcomingTransactionItem, UpcomingTransactionItemsAdapter.TransactionViewHolder>(
        DIFF_CALLBACK
    ) {

    /**
     * Lookups run in the order amount, date, subtitle, title, and each one happens only if the
     * previous one succeeded.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_upcoming_transaction, parent, false)
        // Child views are bound one by one; the first missing one is reported by its resource name.
        var missingId = R.id.amount
        val amount = ViewBindingHelper.findChildViewById(view, R.id.amount) as TextView?
        if (amount != null) {
            missingId = R.id.date
            val date = ViewBindingHelper.findChildViewById(view, R.id.date) as TextView?
            if (date != null) {
                missingId = R.id.subtitle
                val subtitle = ViewBindingHelper.findChildViewById(view, R.id.subtitle) as TextView?
                if (subtitle != null) {
                    missingId = R.id.title
                    val title = ViewBindingHelper.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        return TransactionViewHolder(
                            BalanceDisplay(view as ConstraintLayout, amount, date, subtitle, title, 3)
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id that failed, so a
        // layout without a subtitle view, for example, reports R.id.subtitle.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val upcomingTransactionItem = getItem(position)
        val upcomingTransaction = upcomingTransactionItem.upcomingTransaction
        holder.binding.apply {
            val title = Formats.getInstance().capWords(upcomingTransaction.descriptText)
            try {
                // A date that parses to null leaves day and month empty, so the text becomes a
                // single space. A ParseException instead clears the text and logs the raw string.
                val date = Formats.parseDate(upcomingTransaction.dispDateString)
                // The day is two digits. The month is the short month name, capitalized, with
                // every dot removed, and it is formatted from a second parse of the same string.
                val day = if (date == null) "" else Formats.getDateFormat("dd").format(date)
                val month = if (date == null) "" else Formats.capitalize(
                    Formats.getDateFormat("MMM").format(Formats.parseDate(upcomingTransaction.dispDateString))
                ).replace(".", "")
                (dateView as TextView).text = "$day $month"
            } catch (ex: ParseException) {
                (dateView as TextView).text = ""
                Logger.logger.error("Failed to parse date: \"${upcomingTransaction.dispDateString}\"")
            }
            (titleView as TextView).text = title
            (dismissIcon as TextView).text = Formats.getInstance().formatAmount(upcomingTransaction.amount)
            // Throws while the event type is uninitialized.
            message.text = upcomingTransaction.upcomingTransactionEventType
            ContextUtils.applyContentDescription(holder.binding)
        }
    }

    /**
     * Equality covers both the transaction and the account, which is what areContentsTheSame
     * relies on; hashCode combines the same two fields so equal items hash alike.
     */
    class UpcomingTransactionItem(val upcomingTransaction: IkfUpcomingTransaction, val account: SebAccount) {
        /** The transaction under the name the details click reads it by. */
        val transaction: IkfUpcomingTransaction get() = upcomingTransaction

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpcomingTransactionItem) return false

            if (upcomingTransaction != other.upcomingTransaction) return false
            if (account != other.account) return false

            return true
        }

        override fun hashCode(): Int {
            var result = upcomingTransaction.hashCode()
            result = 31 * result + account.hashCode()
            return result
        }

        override fun toString(): String {
            return "UpcomingTransactionItem(upcomingTransaction=$upcomingTransaction, account=$account)"
        }
    }

    /**
     * Declares no members; UpcomingSectionListener extends it so that the outer adapter's listener
     * can be handed to every nested adapter.
     */
    interface UpcomingTransactionListener

    class TransactionViewHolder(val binding: BalanceDisplay) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * ListAdapter uses this when submitList replaces the list. Rows are first paired by
         * transactionId, and only paired rows go on to the equality check, so a changed amount
         * under the same id rebinds the row instead of removing and inserting it.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UpcomingTransactionItem>() {
            override fun areContentsTheSame(oldItem: UpcomingTransactionItem, newItem: UpcomingTransactionItem): Boolean {
                // Content counts as unchanged only when the transaction and the account are both equal.
                return oldItem.equals(newItem)
            }

            override fun areItemsTheSame(oldItem: UpcomingTransactionItem, newItem: UpcomingTransactionItem): Boolean {
                // Same item whenever the transaction ids match, even if other
                // fields differ.
                return oldItem.upcomingTransaction.transactionId == newItem.upcomingTransaction.transactionId
            }
        }
    }

}
