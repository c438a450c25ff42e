/*
 * Checks that the generated NetworkPaymentsOrdersJsonAdapter parses an orders answer and that
 * PaymentsOrdersMapper turns it into domain groups and orders. The sample contains each case once:
 * an unknown field, a disabled cancel action with a reason, an enabled change action without one,
 * two amounts, and a null display account number. A second test shows that a body without
 * order_groups fails while parsing rather than mapping to an empty list.
 */
package se.sollenia.lib.data.repositories.paymentsorders

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrdersJsonAdapter

class PaymentsOrdersMapperTest {

    private val adapter = NetworkPaymentsOrdersJsonAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    /**
     * The extra field in the group must be ignored. Amounts keep their comma-decimal text exactly
     * as sent.
     */
    private val answer = """
        {"order_groups": [{"id": "g1", "title": "Kommande", "extra": 1, "orders": [{
          "status_code": "PENDING",
          "actions": [{"name": "cancel", "enabled": false, "path": "/cancel",
                       "reason": {"type": "PassedCutOffTime", "details": "late", "requires_manual_solving": true}},
                      {"name": "change", "enabled": true, "path": null, "reason": null}],
          "payment_information": {"sender_name": "Anna", "sender_account_number": "5000 11 222",
            "payment_product": {"id": "bg", "name": "Bankgiro"},
            "requested_execution_date": {"previous": null, "current": "2026-12-24", "style": null},
            "amount": [{"currency_code": "SEK", "value": "100,00"}, {"currency_code": "EUR", "value": "9,00"}],
            "display_account_number": null}}]}]}
    """.trimIndent()

    @Test
    fun parsesAndMapsTheOrdersAnswer() {
        // Parsing and mapping are separate steps. The adapter yields the network model, and
        // PaymentsOrdersMapper builds the domain model from it.
        val orders = PaymentsOrdersMapper(adapter.fromJson(answer)!!)
        val group = orders.groups.single()
        assertEquals("Kommande", group.title)
        val order = group.orders.single()
        // canBeCanceled and canBeChanged follow the enabled flags of the cancel and change
        // actions. The mapped actions' type values come out as false then true, in action order.
        assertFalse(order.canBeCanceled)
        assertTrue(order.canBeChanged)
        assertEquals(listOf(false, true), order.actions.map { it.type })
        assertEquals(true, order.actions[0].reason?.requiresManualSolving)
        assertNull(order.actions[1].reason)
        // A null display account number maps to an empty string, not to null.
        assertEquals("", order.paymentInformation.displayAccountNumber)
        assertEquals(listOf("SEK" to "100,00", "EUR" to "9,00"), order.paymentInformation.amount.map { it.currencyCode to it.text })
        assertEquals("Bankgiro", order.paymentInformation.paymentProduct.name)
    }

    @Test(expected = JsonDataException::class)
    fun anAnswerWithoutGroupsIsRejected() {
        // order_groups is required, so its absence throws JsonDataException instead of producing
        // no groups.
        adapter.fromJson("""{"other": []}""")
    }
}
