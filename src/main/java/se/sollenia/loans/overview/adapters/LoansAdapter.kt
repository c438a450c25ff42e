package se.sollenia.loans.overview.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.DemoModePrefs
import app.ui.binding2.EmptyStateBinding
import app.ui.binding2.InlineMessageBinding
import app.ui.binding4.SingleTextBinding
import delegates.CardPartAdapter
import delegates.ItemDelegate
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.loans.overview.LoansOverviewAdapterCallbacks
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.ungdom.R

/**
 * The loans overview list as the screen builds it: the rows LoansPresenterImpl and its item
 * factories build (LoansOverviewAdapter.Item), each shown by the delegate that takes its class.
 * Personalised content shows through the standing PersonalisedContentAdapter, inline messages
 * through InlineMessageAdapter.
 */
class LoansAdapter(
    val callbacks: LoansOverviewAdapterCallbacks,
    personalisedContentListener: PersonalisedContentAdapter.PersonalisedContentListener,
    demoModePreferences: DemoModePrefs,
    engineeringPreferences: EngineeringPreferences,
) : CardPartAdapter<LoansAdapter.Item>(
    EmptyDelegate(),
    FooterDelegate(),
    InlineMessageDelegate(),
    PersonalisedContentDelegate(PersonalisedContentAdapter(engineeringPreferences, demoModePreferences, personalisedContentListener)),
    SectionDelegate(LoansOverviewAdapter.Item.LoansSectionItem::class.java, callbacks) { item, _ -> item.items },
    SectionDelegate(LoansOverviewAdapter.Item.NavigationItem::class.java, callbacks) { item, _ -> item.items },
    // The total shows as the loans' header row: the loans title over the sum of their debt.
    SectionDelegate(LoansOverviewAdapter.Item.SummaryItem::class.java, callbacks) { item, context ->
        listOf(LoansSectionAdapter.Item.LoanHeaderItem(context.getString(R.string.loans_list_section_loans_title), item.sum, false, item.currency))
    },
) {

    /** A row of the list: LoansOverviewAdapter.Item (the presenter's name; Kotlin reaches no nested class through a typealias). */
    interface Item

    @JvmName("replaceItems")
    fun setItems(list: List<Item>) {
        items = list
    }

    /** The position of the row that holds [item]; -1 when none does. */
    fun positionOf(item: PersonalisedContentListItem): Int =
        items.indexOfFirst { it is LoansOverviewAdapter.Item.PersonalisedContentItem && item in it.content }

    class EmptyDelegate : ItemDelegate<EmptyStateBinding, LoansOverviewAdapter.Item.EmptyItem>() {
        override fun itemClass() = LoansOverviewAdapter.Item.EmptyItem::class.java

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): EmptyStateBinding = EmptyStateBinding.inflate(inflater, parent)

        override fun bind(binding: EmptyStateBinding, item: LoansOverviewAdapter.Item.EmptyItem) {
            binding.title.setText(R.string.loans_list_empty_state_title)
        }
    }

    class InlineMessageDelegate : ItemDelegate<InlineMessageBinding, LoansOverviewAdapter.Item.InlineMessageItem>() {
        override fun itemClass() = LoansOverviewAdapter.Item.InlineMessageItem::class.java

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InlineMessageBinding =
            InlineMessageBinding.inflate(inflater, parent).apply {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = InlineMessageAdapter(null)
            }

        override fun bind(binding: InlineMessageBinding, item: LoansOverviewAdapter.Item.InlineMessageItem) {
            (binding.recyclerView.adapter as InlineMessageAdapter).submitList(item.messages)
        }
    }

    /** The note under the loans read at other banks. */
    class FooterDelegate : ItemDelegate<SingleTextBinding, LoansOverviewAdapter.Item.FooterItem>() {
        override fun itemClass() = LoansOverviewAdapter.Item.FooterItem::class.java

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = SingleTextBinding(TextView(parent.context))

        override fun bind(binding: SingleTextBinding, item: LoansOverviewAdapter.Item.FooterItem) {
            binding.rootView.text = item.text
        }

        override fun shouldHaveBackground() = false
    }

    /** Rows of the loans section (the loans, the other-bank actions) in one card, drawn by the section's own adapter. */
    class SectionDelegate<T : LoansOverviewAdapter.Item>(
        private val itemClass: Class<T>,
        private val listener: LoansSectionAdapter.LoansSectionListener,
        private val rows: (T, Context) -> List<LoansSectionAdapter.Item>,
    ) : ItemDelegate<InlineMessageBinding, T>() {
        override fun itemClass() = itemClass

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InlineMessageBinding =
            InlineMessageBinding.inflate(inflater, parent).apply {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = LoansSectionAdapter(listener)
            }

        override fun bind(binding: InlineMessageBinding, item: T) {
            (binding.recyclerView.adapter as LoansSectionAdapter).submitList(rows(item, binding.recyclerView.context))
        }
    }

    /** The cards in one list row; the cards' adapter is shared, as the screen holds one list of them. */
    class PersonalisedContentDelegate(private val adapter: PersonalisedContentAdapter) :
        ItemDelegate<InlineMessageBinding, LoansOverviewAdapter.Item.PersonalisedContentItem>() {
        override fun itemClass() = LoansOverviewAdapter.Item.PersonalisedContentItem::class.java

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InlineMessageBinding =
            InlineMessageBinding.inflate(inflater, parent).apply {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
            }

        override fun bind(binding: InlineMessageBinding, item: LoansOverviewAdapter.Item.PersonalisedContentItem) {
            adapter.items = item.content
        }

        override fun shouldHaveBackground() = false
    }
}
