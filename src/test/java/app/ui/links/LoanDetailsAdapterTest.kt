/*
 * Checks the loan details adapter by binding one item at a time and reading back the views it
 * produces. The listener passed to the adapter records each callback as a string in clicks, so a
 * test can assert which callback fired and with what arguments. bind submits a one-item list, then
 * creates and binds the holder for position 0 by hand, without a layout pass. row reads one child
 * of a list as its title text and its value view.
 */
package app.ui.links

import android.graphics.Typeface
import android.text.Spanned
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import loanitems.DetailsItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class LoanDetailsAdapterTest {

    /**
     * Filled only by the listener below, in call order, and fresh for each test because JUnit
     * builds a new instance for every test method.
     */
    private val clicks = mutableListOf<String>()
    private val adapter = LoanDetailsAdapter(object : LoanDetailsAdapter.Listener {
        override fun onPayClicked(link: String, status: String) { clicks += "pay $link $status" }
        override fun onUpdateClicked() { clicks += "update" }
        override fun onInfoClicked() { clicks += "info" }
    })
    private val context = RuntimeEnvironment.getApplication()
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    private fun bind(item: LoanDetailsAdapter.Item): LoanDetailsAdapter.ViewHolder {
        adapter.submitList(listOf(item))
        // getItemViewType(0) picks the holder type for the item, which is why each test can cast
        // the result to the holder it expects.
        return adapter.createViewHolder(parent, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
    }

    private fun ViewGroup.row(index: Int) = getChildAt(index).let {
        // Pairs the title as a plain string with the value view itself, so a caller can also check
        // the value's typeface.
        it.findViewById<TextView>(R.id.title).text.toString() to it.findViewById<TextView>(R.id.value)
    }

    /** A loan's payment section lists its rows in order and then the total, in bold. */
    @Test
    fun paymentRowsEndWithTheTotal() {
        val holder = bind(
            LoanDetailsAdapter.Item.PaymentExtras(
                DetailsItem(R.string.loan_details_details_title, "March"),
                listOf(DetailsItem(R.string.loan_details_current_debt, "1 500 kr"), DetailsItem(R.string.loan_details_current_interest, "500 kr")),
                DetailsItem(R.string.extra_instalment_title, "2 000 kr"),
            ),
        ) as LoanDetailsAdapter.ViewHolder.DetailsViewHolder

        val list = holder.binding.extrasList as ViewGroup
        // Three rows: the two payment rows first, then the total row built from the third
        // DetailsItem.
        assertEquals(3, list.childCount)
        assertEquals(context.getString(R.string.loan_details_current_debt), list.row(0).first)
        assertEquals(context.getString(R.string.loan_details_current_interest), list.row(1).first)
        val (totalTitle, totalValue) = list.row(2)
        assertEquals(context.getString(R.string.extra_instalment_title), totalTitle)
        assertEquals("2 000 kr", totalValue.text.toString())
        // Masking with BOLD checks only the bold bit of the style, so a bold-italic total would
        // pass as well.
        assertEquals(Typeface.BOLD, totalValue.typeface.style and Typeface.BOLD)
        // The first DetailsItem fills the section header, not a row in the list.
        assertEquals("March", holder.binding.headerExtras.text.toString())
    }

    /** The info card links the text between its markers, and the link asks for an update. */
    @Test
    fun infoCardLinkAsksForAnUpdate() {
        // EmptyItem is bound through the info card holder.
        val holder = bind(LoanDetailsAdapter.Item.EmptyItem) as LoanDetailsAdapter.ViewHolder.InfoCardViewHolder

        val text = holder.binding.message.text as Spanned
        val link = text.getSpans(0, text.length, LinkClickSpan::class.java).single()
        assertEquals("Update now", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // No '#' is left in the shown text, so the markers are dropped from the text as the link
        // span is applied.
        assertEquals(-1, text.indexOf('#'))
        // Calling onClick on the span directly reaches onUpdateClicked and no other callback,
        // since clicks then holds exactly one entry.
        link.onClick(holder.binding.message)
        assertEquals(listOf("update"), clicks)
    }
}
