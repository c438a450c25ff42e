/*
 * Builds transaction detail rows from fixed inputs and compares them, as key and value text pairs,
 * with the app's string resources. Each detail becomes its own group of one row inside a single
 * section.
 */
package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class TransactionDetailsBuilderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * single() asserts one section, and group.items.single() asserts one row per group; the
     * currencies EUR and SEK and the date stay fixed.
     */
    private fun rows(orderNumber: String, rate: Double?) =
        TransactionDetailsBuilder(context).buildItems("Card purchase", orderNumber, "2024-01-02", "EUR", "SEK", rate)
            .single().subSections.map { group -> group.items.single().let { it.key.toString() to it.value.toString() } }

    /** One row per known detail: an empty value leaves its row out, and the currency rows need a rate. */
    @Test
    fun detailRowsFollowTheKnownValues() {
        val label = { id: Int -> context.getString(id) }
        assertEquals(
            listOf(
                label(R.string.transaction_details_payment_type) to "Card purchase",
                label(R.string.transaction_details_booked_date) to "2024-01-02",
                label(R.string.transaction_details_currency_pair) to "EUR/SEK",
                label(R.string.transaction_details_exchange_rate) to "11.5",
            ),
            rows(orderNumber = "", rate = 11.5),
        )
        assertEquals(
            listOf(
                label(R.string.transaction_details_payment_type) to "Card purchase",
                label(R.string.transaction_details_order_number) to "42",
                label(R.string.transaction_details_booked_date) to "2024-01-02",
            ),
            rows(orderNumber = "42", rate = null),
        )
    }
}
