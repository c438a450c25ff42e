package se.sollenia.loans.overview.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem

/** The loans overview's rows and row holder, under the names the presenter and the row holders use. */
object LoansOverviewAdapter {
    sealed class Item : LoansAdapter.Item {
        /** The total of the loans; [loading] while it is not known yet. */
        data class SummaryItem(val loading: Boolean, val currency: String?, val sum: BigDecimal) : Item()

        object EmptyItem : Item()

        data class PersonalisedContentItem(val content: List<PersonalisedContentListItem>) : Item()

        data class InlineMessageItem(val messages: List<InlineMessage>) : Item()

        /** The actions beside the loans (managing the other banks), in one card; shown while there are any. */
        data class NavigationItem(val items: List<LoansSectionAdapter.Item.SecondaryActionItem>) : Item()

        /** The loans' rows (section headers and loans), in one card. */
        data class LoansSectionItem(val items: List<LoansSectionAdapter.Item>) : Item()

        data class FooterItem(val text: String) : Item()
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
