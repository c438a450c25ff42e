/*
 * Shows AccountListItem rows in a RecyclerView, reading them from an ItemLoader source that the
 * constructor creates and hands to the base adapter. getItemViewType asks each item for its view
 * type, and onCreateViewHolder inflates the layout for that type and checks that its required
 * child views exist. It throws as soon as one of those views is missing. Only account rows get
 * data in onBindViewHolder: account id, balance and number, plus a click listener. The rows shown
 * are whatever ItemLoader.items holds when the source populates.
 */
package savings.accounts

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearContainerBinding
import app.ui.binding2.PersonalisedContentBinding
import app.ui.binding4.QuickTransferAccountBinding
import app.ui.click3.ListSource
import app.ui.click3.SourceBackedAdapter
import app.util.Formats
import se.sollenia.accountinfo.ActionClickListener
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R

/**
 * preferences is read on every account bind to decide whether balances are shown hidden.
 */
class SavingsAccountsAdapter(
    val preferences: SebPreferences,
    context: Context
) : SourceBackedAdapter<SavingsAccountsAdapter.ItemLoader, SavingsAccountsAdapter.BaseViewHolder>(context, ItemLoader()) {
    @JvmField
    var callback: Callback? = null
    var onAccountSelected: ((SebAccount) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Each position maps to a holder kind through its item's viewType, so mixed loading, error
        // and account rows can share one list.
        return source.getItem(position).viewType
    }

    override fun onBindViewHolder(position: Int, holder: BaseViewHolder) {
        val listItem = source.getItem(position)
        // Loading and error holders have nothing to fill; any other holder type throws.
        when (holder) {
            is AccountViewHolder -> {
                // The cast holds because AccountViewHolder is created only for view type 3, which
                // only AccountItem returns.
                val accountItem = listItem as AccountListItem.AccountItem
                // The number field shows the formatted accountId while the name field below shows
                // accountNumber.
                holder.binding.number.text = Formats.formatAccountString(accountItem.account.accountId)
                // The account receives the hidden-balance preference and computes the amount; the
                // shared Formats instance turns it into text.
                holder.binding.balance.text = Formats.getInstance().formatAmount(accountItem.account.getBalanceWithInjections(preferences.isDisplayBalanceHidden()))
                holder.binding.name.text = accountItem.account.accountNumber
                // A tap passes this adapter, action code 18 and the row's item to
                // ActionClickListener.
                holder.binding.root.setOnClickListener(ActionClickListener(this, 18, accountItem))
            }

            is LoadingViewHolder -> {}
            is ErrorViewHolder -> {}
            else -> throw NotImplementedError("Unbound ViewHolder")
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // The branch keys use the item objects' own view types, so these branches follow any
            // change to them.
            AccountListItem.LoadingItem.viewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_generic_loading, parent, false)
                // A missing progressBar fails fast with the child's resource name instead of
                // producing a broken holder.
                val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progressBar) as ProgressBar?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
                    )
                LoadingViewHolder(PersonalisedContentBinding(view as ConstraintLayout, progressBar, 0))
            }

            AccountListItem.ErrorItem.viewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_generic_error, parent, false)
                    ?: throw NullPointerException("rootView")
                ErrorViewHolder(LinearContainerBinding(view as ConstraintLayout, 2))
            }

            // view type of AccountListItem.AccountItem
            3 -> {
                // The branch key 3 is AccountItem's viewType written as a literal, so changing one
                // needs the other.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_savings_goal_account, parent, false)
                // id reported when a required child view is missing
                var missingId = R.id.accountBalance
                val balanceView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.accountBalance) as TextView?
                if (balanceView != null) {
                    // Each found view moves missingId to the next id, so the throw below names the
                    // first view that was missing. For example, if balance and number are found
                    // but title is not, it reports accountTitle.
                    missingId = R.id.accountNumber
                    val numberView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.accountNumber) as TextView?
                    if (numberView != null) {
                        missingId = R.id.accountTitle
                        val titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.accountTitle) as TextView?
                        if (titleView != null) {
                            // Returns only when all three child views exist.
                            return AccountViewHolder(
                                QuickTransferAccountBinding(view as ConstraintLayout, balanceView, numberView, titleView, 2)
                            )
                        }
                    }
                }
                // Reached only when one of the three lookups returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * A null binding fails here with a NullPointerException before the holder is built.
     */
    abstract class BaseViewHolder(view: androidx.viewbinding.ViewBinding?) : RecyclerView.ViewHolder(view!!.root)

    inner class LoadingViewHolder(binding: PersonalisedContentBinding?) : BaseViewHolder(binding)

    inner class ErrorViewHolder(binding: LinearContainerBinding?) : BaseViewHolder(binding)

    inner class AccountViewHolder(@JvmField val binding: QuickTransferAccountBinding) : BaseViewHolder(binding)

    /**
     * Source of rows for the adapter; set items before the source populates so they are shown.
     */
    class ItemLoader : ListSource<AccountListItem>() {
        /**
         * Replace this list to change what populateItems supplies; the default supplies nothing.
         */
        @JvmField
        var items: List<AccountListItem> = emptyList()

        /**
         * Appends the current items to the list it is given, leaving any entries already in it.
         */
        override fun populateItems(context: Context, items: ArrayList<AccountListItem>) {
            items.addAll(this.items)
        }
    }

    interface Callback {
        fun onAction()
    }
}
