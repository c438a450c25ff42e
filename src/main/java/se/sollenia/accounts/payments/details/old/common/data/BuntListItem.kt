package se.sollenia.accounts.payments.details.old.common.data

import androidx.annotation.StringRes
import app.ui.click3.DiffItem
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails

/**
 * One row of a bunt list (tasks, invoices and files to sign or attest). [viewType] picks the row's
 * layout. A task, invoice or file row stays the same row while its payload does; any other row is
 * known by its contents.
 */
sealed class BuntListItem(val viewType: ViewType) : DiffItem<BuntListItem> {

    enum class ViewType { Summary, Header, Info, Task, IsoFileSummary }

    enum class DataType { Task, Invoice, File, FileContent, IsoFileContent, Summary, IsoFileSummary }

    /** A row the user can tick. */
    interface Selectable {
        val isSelectable: Boolean
        var isSelected: Boolean
    }

    override fun isSameItem(other: BuntListItem): Boolean =
        if (this is Item && other is Item) payload == other.payload else this == other

    override fun isContentSame(other: BuntListItem): Boolean = this == other

    /** The head of a group of rows: its [title], the [sum] of its [items] and their [currency]. */
    data class Header(
        val dataType: DataType,
        val title: String?,
        val sum: BigDecimal?,
        val currency: String?,
        val items: List<Any>,
    ) : BuntListItem(ViewType.Header)

    /** One task, invoice or file ([payload]), with the amount it moves. */
    data class Item(
        val dataType: DataType,
        val payload: Any,
        val name: String?,
        val description: String?,
        val details: String?,
        val amount: BigDecimal?,
        val currency: String?,
        val accountCurrency: String?,
        val date: LocalDate?,
        override val isSelectable: Boolean,
        override var isSelected: Boolean = false,
    ) : BuntListItem(ViewType.Task), Selectable

    /** The top of the list: how many tasks and files wait, and whether all of them are ticked. */
    data class Summary(
        val type: Type,
        val taskCount: Int,
        val fileCount: Int,
        val showSelectAll: Boolean,
        var isAllSelected: Boolean,
    ) : BuntListItem(ViewType.Summary) {
        enum class Type { Send, Attest, WaitingForAttest, Add }
    }

    /** A line of explanation. */
    data class Label(@StringRes val labelRes: Int) : BuntListItem(ViewType.Info)

    /** The totals of an ISO 20022 file. */
    data class IsoFileSummary(val isoFileDetails: MasIsoFileDetails?) : BuntListItem(ViewType.IsoFileSummary)
}
