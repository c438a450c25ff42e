/*
 * Builds CardSettingsAdapter holders one item at a time, the way a RecyclerView does: it creates
 * the holder for the item's view type, binds position 0 and then inspects the row. One test checks
 * a command row's title and its clickability against the item's enabled flag and the DemoMode
 * switch. The other checks that the items without data each map to their own holder class.
 * DemoMode is switched globally, so the @After hook turns it off after every test.
 */
package se.sollenia.accounts.details.cardservices

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DemoMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.model.mas.adapter.account.CardCommandType
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class CardSettingsAdapterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Serves only as the parent argument for onCreateViewHolder.
     */
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /**
     * Resetting here keeps the demo setting turned on in one test out of the tests that run after
     * it.
     */
    @After
    fun demoOff() = DemoMode.setEnabled(false)

    /**
     * Only the enabled flag varies between calls. The title resource
     * card_services_product_information is what the first test reads back from the bound row.
     */
    private fun command(enabled: Boolean) = CardSettingsAdapter.CardItem.CommandItem(
        "card", "code", CardCommandType.values().first(), "link", R.drawable.ic_info_blue_outlined,
        R.string.card_services_product_information, false, enabled,
    )

    /**
     * Items are set before getItemViewType(0), so the view type and the holder created for it
     * belong to this single item.
     */
    private fun bound(item: CardSettingsAdapter.CardItem): RecyclerView.ViewHolder {
        val adapter = CardSettingsAdapter(context)
        adapter.items = listOf(item)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    /** A setting row shows its title, and only an enabled command can be tapped, unless in demo mode. */
    @Test
    fun commandRowsAreClickableWhenEnabledOrInDemoMode() {
        val enabled = bound(command(true))
        assertTrue(enabled.itemView.isClickable)
        assertEquals(context.getString(R.string.card_services_product_information),
            enabled.itemView.findViewById<TextView>(R.id.card_setting_name).text.toString())
        // Without demo mode, a command whose enabled flag is false yields a row that cannot be
        // clicked.
        assertFalse(bound(command(false)).itemView.isClickable)

        // bound builds a new adapter and binds again, so the same disabled item is checked on a
        // row bound after demo mode was switched on.
        DemoMode.setEnabled(true)
        assertTrue(bound(command(false)).itemView.isClickable)
    }

    /** The info, error and empty rows each get their own holder and nothing to bind. */
    @Test
    fun rowsWithoutDataGetTheirOwnHolders() {
        // These items carry no data, so only the class of the holder created for each is checked.
        assertTrue(bound(CardSettingsAdapter.CardItem.BankIdInfoItem) is CardSettingsAdapter.CardViewHolder.BankIdViewHolder)
        assertTrue(bound(CardSettingsAdapter.CardItem.ErrorItem) is CardSettingsAdapter.CardViewHolder.ErrorViewHolder)
        assertTrue(bound(CardSettingsAdapter.CardItem.EmptyItem) is CardSettingsAdapter.CardViewHolder.EmptyViewHolder)
    }
}
