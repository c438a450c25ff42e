/*
 * Shows connected providers as rows in a RecyclerView sheet, each with a title, an icon, status
 * text and either a checkbox, a progress animation or a status icon. ProviderListSource holds the
 * provider list and the sets of checked and scheduled credential ids, and its populate turns each
 * provider into a BankItem. The adapter reads those items through getSource(), and ViewHolder.bind
 * picks the row's look from availability, refresh permission and credential status. Items match by
 * credential id for identity and by full equality for content, and row changes reach the list
 * through listCallback.
 */
package se.sollenia.core.app.aggregation.updatesheet

import app.ui.click3.DiffItem
import adapter.ItemSource
import app.ui.click3.SourceBackedAdapter
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.core.app.aggregation.updatesheet.UpdateProvidersAdapter.ProviderListSource
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import logging.TimberLogger
import se.sollenia.common.ui.extensions.canRefresh
import se.sollenia.common.ui.extensions.getStatusText
import se.sollenia.common.ui.extensions.isUpdatedAfter
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.ungdom.R
import storage.RefreshStore
import ui.getThemeColor

class UpdateProvidersAdapter(context: Context, loginTimestamp: Long) :
    SourceBackedAdapter<ProviderListSource, RecyclerView.ViewHolder>(context, ProviderListSource(loginTimestamp)) {
    /**
     * Every item is a BankItem, so this always returns 0, the only type onCreateViewHolder
     * accepts. Adding an Item subclass makes this when fail to compile until it gets a branch, and
     * onCreateViewHolder must handle its type too, since it throws on any other.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getSource().getItem(position)) {
            is Item.BankItem -> 0
        }
    }

    /**
     * The cast holds because onCreateViewHolder creates only ViewHolder, for the single type 0.
     */
    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) {
        when (val item = getSource().getItem(position)) {
            is Item.BankItem -> (holder as ViewHolder).bind(item, checkedChangeListener)
        }
    }

    /**
     * Handed to rows only when they reach the last branch of bind, so assigning it later leaves
     * rows that are already bound with whatever listener they had.
     */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /** Where the source's row changes go: this list. */
    val listCallback: ListUpdateCallback = AdapterListUpdateCallback(this)

    /**
     * Looks up its six child views once, at creation. bind then rewrites their visibility, text
     * and colour on each call, because a recycled row may still carry another provider's state.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val statusView: TextView = itemView.findViewById(R.id.status)
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        val progressBar: ImageView = itemView.findViewById(R.id.progress_bar)
        val statusIconView: ImageView = itemView.findViewById(R.id.status_icon)

        // Takes exactly one outer branch: provider unavailable, refresh not allowed, or refresh
        // allowed. Inside the middle branch, the credential status and whether the bank was
        // updated after loginTimestamp choose the text and the icon.
        fun bind(
            item: Item.BankItem,
            checkedChangeListener: CompoundButton.OnCheckedChangeListener?,
        ) {
            val bank = item.bank
            val status = bank.credential.status
            val parent = (itemView as ViewGroup)
            // Fades the checkbox, status icon and progress bar so the visibility changes below
            // animate instead of snapping. It must run before those changes so it can capture the
            // starting state.
            TransitionManager.beginDelayedTransition(parent, Fade().apply { targets.addAll(listOf(checkBox, statusIconView, progressBar)) })

            // Each bind first resets the status text to the theme's secondary colour, because the
            // branches that turn it red never turn it back and rows are reused.
            val disabledColor = getThemeColor(itemView.context, android.R.attr.textColorSecondary)
            statusView.setTextColor(disabledColor)

            titleView.text = bank.credential.title
            Glide.with(itemView.context).load(bank.getIconUrl()).into(iconView)

            val refreshStore = RefreshStore.getInstance()
            // Whether a refresh is allowed depends on the login time, the server clock and the
            // shared RefreshStore. When it is not allowed, the row loses its checkbox and stops
            // being clickable.
            val isRefreshAllowed = bank.canRefresh(item.loginTimestamp, BaseApplication.serverInstant(), refreshStore)
            val isBankUpdatedAfterLogin = bank.isUpdatedAfter(item.loginTimestamp)

            when {
                // An unavailable provider gets no checkbox, spinner or icon, only red status text.
                // This check wins over every refresh or status case below.
                !bank.isAvailable -> {
                    checkBox.visibility = View.GONE
                    itemView.isClickable = false
                    progressBar.visibility = View.GONE
                    statusIconView.visibility = View.GONE
                    statusView.text = bank.getStatusText(statusView.context, BaseApplication.serverInstant())
                    statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.red))
                }
                !isRefreshAllowed -> {
                    checkBox.visibility = View.GONE
                    itemView.isClickable = false
                    when {
                        // The drawable's animation starts before the view is shown. The as? cast
                        // leaves the animation off when the background is not an
                        // AnimatedVectorDrawable.
                        status is CredentialStatus.Updating -> {
                            TimberLogger.eventsTrackingLog("progressBar.visibility = View.VISIBLE")
                            (progressBar.background as? AnimatedVectorDrawable)?.start()
                            progressBar.visibility = View.VISIBLE
                            statusIconView.visibility = View.GONE
                            statusView.text = bank.getStatusText(itemView.context, BaseApplication.serverInstant())
                        }
                        // While updated and after login
                        status is CredentialStatus.Updated && isBankUpdatedAfterLogin -> {
                            progressBar.visibility = View.GONE
                            statusIconView.visibility = View.VISIBLE
                            statusIconView.setImageResource(R.drawable.ic_checkmark_medium_green)
                            statusView.text = itemView.context.getString(R.string.update_providers_updated)
                        }
                        // Updated, but not since login: the row shows the waiting text when
                        // isScheduledForUpdate is set, and the normal status text otherwise, with
                        // no icon.
                        status is CredentialStatus.Updated && !isBankUpdatedAfterLogin -> {
                            progressBar.visibility = View.GONE
                            statusIconView.visibility = View.GONE
                            statusView.text =
                                if (item.isScheduledForUpdate) itemView.context.getString(R.string.update_providers_waiting_for_update) else bank.getStatusText(itemView.context, BaseApplication.serverInstant())
                        }
                        // Error rows split on hasUpdatedDuringThisUpdate. Without it, they look
                        // like the waiting case above. With it, the next branch gives red text and
                        // the error icon.
                        status is CredentialStatus.Error && !item.hasUpdatedDuringThisUpdate -> {
                            progressBar.visibility = View.GONE
                            statusIconView.visibility = View.GONE
                            statusView.text =
                                if (item.isScheduledForUpdate) itemView.context.getString(R.string.update_providers_waiting_for_update) else bank.getStatusText(itemView.context, BaseApplication.serverInstant())
                        }
                        // Reached only for errors where hasUpdatedDuringThisUpdate is set, because
                        // the branch above takes all the others.
                        status is CredentialStatus.Error -> {
                            progressBar.visibility = View.GONE
                            statusIconView.visibility = View.VISIBLE
                            statusIconView.setImageResource(R.drawable.ic_error_outline_red_24dp)
                            statusView.text = bank.getStatusText(statusView.context, BaseApplication.serverInstant())
                            statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.red))
                        }
                        // The text turns red only when the provider is not scheduled. The waiting
                        // text keeps the secondary colour set at the top of bind.
                        !isBankUpdatedAfterLogin -> {
                            progressBar.visibility = View.GONE
                            statusIconView.visibility = View.GONE
                            if (item.isScheduledForUpdate) {
                                statusView.text = statusView.context.getString(R.string.update_providers_waiting_for_update)
                            } else {
                                statusView.text = bank.getStatusText(statusView.context, BaseApplication.serverInstant())
                                statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.red))
                            }
                        }
                    }
                }
                else -> {
                    progressBar.visibility = View.GONE
                    // The listener is attached before isChecked is assigned at the end, so that
                    // assignment reaches the listener whenever it changes the box's state.
                    checkBox.setOnCheckedChangeListener(checkedChangeListener)
                    // Even when a refresh is allowed, a bank already updated after login shows the
                    // green check instead of a checkbox and cannot be clicked.
                    if (status is CredentialStatus.Updated && isBankUpdatedAfterLogin) {
                        checkBox.visibility = View.GONE
                        statusIconView.visibility = View.VISIBLE
                        statusIconView.setImageResource(R.drawable.ic_checkmark_medium_green)
                        statusView.text = itemView.context.getString(R.string.update_providers_updated)
                        itemView.isClickable = false
                    } else {
                        checkBox.visibility = View.VISIBLE
                        statusIconView.visibility = View.GONE
                        statusView.text = bank.getStatusText(itemView.context, BaseApplication.serverInstant())
                        itemView.isClickable = true
                    }

                    if (!bank.isAvailable) {
                        statusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.tink_provider_disabled_text))
                    } else if (status is CredentialStatus.Error) {
                        statusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                    }
                    checkBox.isChecked = item.isChecked
                }
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_update_credentials, parent, false))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Holds the data behind the list. Callers set providers and edit checkedIds and scheduledIds,
     * and populate rebuilds the items from these fields, copying loginTimestamp into each one.
     */
    class ProviderListSource(val loginTimestamp: Long) : ItemSource<Item>() {
        /**
         * Counts the providers whose account extra reports isManaged during the last populate. It
         * is reset to 0 at the start of each call so repeated calls do not add up.
         */
        var activeCount = 0

        fun hasPendingUpdates(): Boolean {
            // Elvis binds tighter than ||, so a null providers list counts as having no outdated
            // provider, and the result then rests only on the two id sets. For example, with
            // providers null and checkedIds {"a"}, this gives true.
            return providers?.any { !it.isUpToDate } ?: false || checkedIds.isNotEmpty() || scheduledIds.isNotEmpty()
        }

        /**
         * While this is null, populate adds no rows.
         */
        var providers: List<ConnectedTinkProvider>? = null

        val scheduledIds = HashSet<String>()
        val checkedIds = HashSet<String>()

        /**
         * Appends one BankItem per provider, in provider order. hasPendingUpdates() is called for
         * each provider but gives the same value on every row of one pass, since nothing it reads
         * changes inside the loop.
         */
        override fun populate(context: Context, list: ArrayList<Item>) {
            activeCount = 0
            providers?.forEach { provider ->
                val isActive = BaseApplication.getAccountExtra(provider.credential.id)?.isManaged() == true
                if (isActive) {
                    activeCount++
                }
                list.add(
                    Item.BankItem(
                        provider,
                        hasPendingUpdates(),
                        isActive,
                        isActive && provider.credential.id in checkedIds,
                        provider.credential.id in scheduledIds,
                        loginTimestamp = loginTimestamp,
                    ),
                )
            }
        }
    }

    /**
     * Diffing uses two rules: isSameItem decides whether two items are the same row, and
     * isContentSame decides whether that row must be rebound. isContentSame is final, so every
     * subtype uses full equality for content.
     */
    sealed class Item : DiffItem<Item> {
        data class BankItem(
            val bank: ConnectedTinkProvider,
            val isUpdateInProgress: Boolean,
            val isChecked: Boolean,
            val isScheduledForUpdate: Boolean,
            val hasUpdatedDuringThisUpdate: Boolean,
            val loginTimestamp: Long,
        ) : Item() {
            /** [bank] under the name the row toggle reads. */
            val provider: ConnectedTinkProvider get() = bank

            /**
             * A BankItem keeps its identity through any change of status or flags as long as its
             * credential id stays the same, so an update rebinds the row instead of removing and
             * reinserting it.
             */
            override fun isSameItem(other: Item): Boolean {
                return other is BankItem && other.bank.credential.id == bank.credential.id
            }
        }

        /**
         * Used by any subtype that does not override it; full equality then makes identity and
         * content the same test.
         */
        override fun isSameItem(other: Item): Boolean {
            return this == other
        }

        /**
         * For BankItem this is the data-class equals over all six fields, bank included, so a
         * change in any of them rebinds the row.
         */
        final override fun isContentSame(other: Item): Boolean {
            return equals(other)
        }
    }
}
