/*
 * Binds rows of titled values into an account info list, and every row uses the same holder with a
 * title, a value and action text. Binding reads each ValueListItem and shows its action only when
 * the item has a click listener. The exception is the account-name row in preview and demo builds,
 * where the action stays hidden. Taps on the action go through a ListClickListener of kind 2 to
 * the listener, which is the retry handler passed in.
 */
package se.sollenia.accountinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.common.util.BuildConfigUtil
import app.ui.binding3.AccountInfoRowBinding
import app.ui.click3.DiffListAdapter
import listadapter.ListClickListener

class AccountInfoAdapter(context: Context, retryHandler: AccountInfoRetryHandler) :
        DiffListAdapter<BaseListItem>(context) {

    /**
     * This is the retry handler itself, so that handler must implement Listener.
     */
    @JvmField
    val listener: Listener = retryHandler

    /**
     * Every view type gets the same row holder.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return ValueViewHolder(AccountInfoRowBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) {
        val baseViewHolder = holder as BaseViewHolder
        val item = getItem(position)
        // Any other pairing of holder and item leaves the row unbound.
        when {
            baseViewHolder is ValueViewHolder &&
                    item is ValueListItem -> {
                val viewHolder = baseViewHolder.binding
                viewHolder.title.setText(item.labelRes)
                viewHolder.value.setText(item.value)

                val isNameChange = item.itemId == AccountDetailsInfoProducer.ItemId.ACCOUNT_NAME.id
                        && (BuildConfigUtil.isPreviewBuild || BuildConfigUtil.isDemoBuild)
                viewHolder.actionTitle.text = item.subtitle
                viewHolder.actionTitle.visibility =
                        if (item.clickListener == null || isNameChange) View.GONE else View.VISIBLE
                // The handler is set even when the action is hidden, so a GONE action still keeps
                // its handler.
                viewHolder.actionTitle.setOnClickListener(ListClickListener(item, 2, listener))
            }
        }
    }

    interface Listener {
        fun onRetry()

        /** A tap on the account-name row's action (ClickDispatcher kind 2), after the row's own handler has opened the rename dialog; nothing more by default. */
        fun onAccountNameClick() {}
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** A row of the account info list: a title, its value and an action under them. */
    class ValueViewHolder(@JvmField val binding: AccountInfoRowBinding) : BaseViewHolder(binding.root)
}
