/*
 * Shows each offered account as a bare CheckBox row; a toggle writes the new state into that
 * account object and hands it to the fragment's presenter through AccountSelectListener. Setting
 * accounts redraws the whole list.
 */
package se.sollenia.core.app.aggregation.add.setup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount

/** Hands a row's new choice to the screen's presenter. */
class AccountSelectListener(private val fragment: SelectAccountsFragment) {
    /**
     * Reads fragment.presenter at toggle time, so the presenter has to be set before the first row
     * is toggled.
     */
    fun onAccountSelected(account: SupplementalInfoAccount) = fragment.presenter.showSupplementalInfo(account)
}

/** The offered accounts, one check box a row. */
class SelectAccountsAdapter(private val context: Context, private val listener: AccountSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each new list redraws every row through notifyDataSetChanged.
     */
    var accounts: List<SupplementalInfoAccount> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = accounts.size

    /**
     * The row view is the CheckBox itself, which is why onBindViewHolder casts itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AccountViewHolder(CheckBox(context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val account = accounts[position]
        (holder.itemView as CheckBox).run {
            // Clearing the listener first keeps isChecked below from firing the recycled row's
            // previous account listener with this account's state.
            setOnCheckedChangeListener(null)
            text = account.name
            isChecked = account.selected
            // The same object is changed in place and then passed on, so the presenter replaces
            // its entry by id with an account already holding the new state.
            setOnCheckedChangeListener { _, checked -> account.selected = checked; listener.onAccountSelected(account) }
        }
    }

    class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** The row types the list's divider draws differently; this list has none of them. */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
