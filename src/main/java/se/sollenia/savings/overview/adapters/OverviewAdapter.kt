package se.sollenia.savings.overview.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.Formats
import demo.DemoModePreferences
import java.math.BigDecimal
import listitems.ListItems
import overviewbindings.SecondaryActionBinding
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.savings.overview.mvp.OverviewAction
import se.sollenia.ungdom.R
import ui.SavingsAccountItemBinding
import ui.SectionHeaderBinding

/**
 * The savings overview list. Its rows, as the overview presenter builds them and the overview
 * screen shows them, are the [SavingsItem]s; taps go to [listener]. The personalised content rows
 * show their cards through a [PersonalisedContentAdapter] with [contentListener].
 */
class OverviewAdapter(
    private val listener: OverviewAdapterListener,
    private val contentListener: PersonalisedContentAdapter.PersonalisedContentListener,
    private val demoModePreferences: DemoModePreferences,
    private val engineeringPreferences: EngineeringPreferences,
) : ListAdapter<OverviewAdapter.SavingsItem, OverviewAdapter.BaseViewHolder>(DIFF_CALLBACK) {

    /** A row of the savings overview. */
    sealed class SavingsItem {

        /** Shown in place of the accounts when there are none. */
        object EmptyState : SavingsItem()

        /** The savings recommendations that the personalised content service gives. */
        data class Recommendations(val content: PersonalisedContent) : SavingsItem()

        /** The info message row: [error] is the failure it tells of, if any; [isLoading] while the accounts load. */
        data class InfoMessage(val error: Throwable?, val message: String, val isLoading: Boolean) : SavingsItem()

        /** The inline messages shown at the top of the overview. */
        data class InlineMessages(val messages: List<InlineMessage>) : SavingsItem()

        /** A collection of personalised content cards. */
        data class Group(val items: List<PersonalisedContentListItem>) : SavingsItem()

        /** A title over the rows that follow, with their total ([sum], none when null). */
        data class Header(val title: String, val sum: BigDecimal?) : SavingsItem()

        /** A card of action rows. */
        data class Actions(val items: List<OverviewItems.Item.ActionItem<OverviewAction>>) : SavingsItem()

        /** The row that leads to what the summation means: tap shows it. */
        data class SummationInfo(val title: String) : SavingsItem()
    }

    /** The rows about one account. */
    class Items {
        sealed class SavingsItem : OverviewAdapter.SavingsItem() {
            sealed class AccountRow : SavingsItem(), ListItems.Item {
                /** The account: tap opens its details, long tap its menu. */
                data class Account(val item: OverviewItems.Item.AccountItem) : AccountRow()

                /** The account's savings target: tap opens its editor. */
                data class GoalItem(val account: SebAccount) : AccountRow()
            }
        }
    }

    /** What the rows' taps ask the overview screen to do. */
    interface OverviewAdapterListener {
        fun updateProvider(provider: ConnectedTinkProvider)
        fun showAccountMenu(item: OverviewItems.Item.AccountItem): Boolean
        fun onOverviewAction(item: OverviewItems.Item.ActionItem<OverviewAction>)
        fun showInlineMessage(message: InlineMessage)
        fun onSavingsItemClick(item: ListItems.Item)
        fun showSummationInfo()
        fun onActionClick(action: PrimaryActionsAdapter.Item.PrimaryAction, button: Button?)
        fun openAccountDetails(item: OverviewItems.Item.AccountItem)
        fun showInlineMessageSheet(message: InlineMessage)
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /** A card's tap with no action of its own (app.ui.click.CardItemViewHolder, SwitchingClickListener kind 28): the row this holder shows, handed on as the list hands on its tap. */
        fun OverviewAdapterListener.onActionClick() {
            when (val item = (bindingAdapter as? OverviewAdapter)?.currentList?.getOrNull(bindingAdapterPosition)) {
                is Items.SavingsItem.AccountRow.Account -> openAccountDetails(item.item)
                is Items.SavingsItem.AccountRow.GoalItem -> onSavingsItemClick(item)
                else -> Unit
            }
        }
    }

    class TextViewHolder(val binding: SectionHeaderBinding) : BaseViewHolder(binding.root)

    class AccountViewHolder(val binding: SavingsAccountItemBinding) : BaseViewHolder(binding.root)

    class ActionViewHolder(val binding: SecondaryActionBinding) : BaseViewHolder(binding.root)

    class ActionsViewHolder(val card: LinearLayout) : BaseViewHolder(card)

    class ListViewHolder(val list: RecyclerView) : BaseViewHolder(list)

    /** Binds every row again, e.g. once an account's image has changed. */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Items.SavingsItem.AccountRow.Account -> VIEW_TYPE_ACCOUNT
        is Items.SavingsItem.AccountRow.GoalItem -> VIEW_TYPE_ACTION
        is SavingsItem.Actions -> VIEW_TYPE_ACTIONS
        is SavingsItem.InlineMessages, is SavingsItem.Group, is SavingsItem.Recommendations -> VIEW_TYPE_LIST
        else -> VIEW_TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ACCOUNT -> AccountViewHolder(SavingsAccountItemBinding.inflate(inflater, parent as RecyclerView))
            VIEW_TYPE_ACTION -> ActionViewHolder(SecondaryActionBinding.inflate(inflater, parent))
            VIEW_TYPE_ACTIONS -> ActionsViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            VIEW_TYPE_LIST -> ListViewHolder(RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(parent.context)
            })
            else -> TextViewHolder(SectionHeaderBinding.inflate(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Items.SavingsItem.AccountRow.Account -> bindAccount(holder as AccountViewHolder, item)
            is Items.SavingsItem.AccountRow.GoalItem -> (holder as ActionViewHolder).binding.run {
                secondaryActionText.setText(R.string.accounts_list_item_action_change_savings_target)
                root.setOnClickListener { listener.onSavingsItemClick(item) }
            }
            is SavingsItem.Actions -> (holder as ActionsViewHolder).card.run {
                removeAllViews()
                item.items.forEach { action ->
                    val row = SecondaryActionBinding.inflate(LayoutInflater.from(context), this)
                    row.secondaryActionText.setText(action.titleResId)
                    row.root.setOnClickListener { listener.onOverviewAction(action) }
                    addView(row.root)
                }
            }
            is SavingsItem.SummationInfo -> (holder as TextViewHolder).binding.headerText.run {
                text = item.title
                setOnClickListener { listener.showSummationInfo() }
            }
            is SavingsItem.InlineMessages -> (holder as ListViewHolder).list.adapter =
                InlineMessageAdapter(object : InlineMessageAdapter.InlineMessageListener {
                    override fun onLinkClick(message: InlineMessage) = listener.showInlineMessageSheet(message)
                    override fun onDismiss(message: InlineMessage) = listener.showInlineMessage(message)
                }).apply { submitList(item.messages) }
            is SavingsItem.Group -> showContent(holder as ListViewHolder, item.items)
            is SavingsItem.Recommendations -> showContent(holder as ListViewHolder, PersonalisedContentUtils.toItems(item.content))
            is SavingsItem.Header -> (holder as TextViewHolder).binding.headerText.run {
                text = item.sum?.let { "${item.title} ${Formats.getInstance().currencyFormatting(it)}" } ?: item.title
                setOnClickListener(null)
            }
            is SavingsItem.InfoMessage -> (holder as TextViewHolder).binding.headerText.run {
                text = item.message
                setOnClickListener(null)
            }
            SavingsItem.EmptyState -> (holder as TextViewHolder).binding.headerText.run {
                setText(R.string.savings_overview_empty_state)
                setOnClickListener(null)
            }
        }
    }

    private fun bindAccount(holder: AccountViewHolder, row: Items.SavingsItem.AccountRow.Account) = holder.binding.run {
        val entry = row.item.entry
        accountName.text = entry.sebAccount.title
        accountNumber.text = entry.sebAccount.accountNumber
        accountBalance.text = entry.amount?.let { Formats.getInstance().currencyFormatting(it) }
        accountGrowth.isVisible = false
        cashBalance.isVisible = false
        savingsProgress.isVisible = false
        root.setOnClickListener { listener.openAccountDetails(row.item) }
        root.setOnLongClickListener { listener.showAccountMenu(row.item) }
    }

    private fun showContent(holder: ListViewHolder, items: List<PersonalisedContentListItem>) {
        holder.list.adapter = PersonalisedContentAdapter(engineeringPreferences, demoModePreferences, contentListener)
            .apply { submitList(items) }
    }

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_ACCOUNT = 1
        private const val VIEW_TYPE_ACTION = 2
        private const val VIEW_TYPE_LIST = 3
        private const val VIEW_TYPE_ACTIONS = 4

        /** Rows are the same when equal; an account row is equal only to itself, so it is bound again on each list. */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SavingsItem>() {
            override fun areItemsTheSame(oldItem: SavingsItem, newItem: SavingsItem) = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: SavingsItem, newItem: SavingsItem) = oldItem == newItem
        }
    }
}
