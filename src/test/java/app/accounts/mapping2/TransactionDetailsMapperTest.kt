/*
 * Checks how network transaction details become domain details. Each item type turns into one
 * content block whose key value rows are grouped into lists, and the detail group structure and
 * the meta title carry over. An unknown item type makes the mapping throw.
 */
package app.accounts.mapping2

import app.transactions.model.TransactionDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails.Group
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails.Item
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails.KeyValue
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails.KeyValues

class TransactionDetailsMapperTest {

    @Test
    fun mapsEachItemTypeToRowsOfKeyValues() {
        // One group holds one item of each known type: a header, a single key value, and a grouped
        // item with two sets of pairs.
        val network = NetworkTransactionDetails(
            details = listOf(
                Group(
                    listOf(
                        Item("SimpleHeader", key = "ignored", value = "Card purchase", isBold = true, groups = null),
                        Item("KeyValue", key = "Amount", value = "100,00", isBold = null, groups = null),
                        Item(
                            "GroupedKeyValues", key = null, value = null, isBold = null,
                            groups = listOf(
                                KeyValues(listOf(KeyValue("From", "A", null), KeyValue("To", "B", true))),
                                KeyValues(listOf(KeyValue("Ref", "1", false))),
                            ),
                        ),
                    ),
                ),
            ),
            meta = NetworkTransactionDetails.Meta("Details"),
        )

        val details = network.toDomain()

        val items = details.detailGroups.single().detailItems
        // A header drops its key and keeps its bold flag.
        assertEquals(listOf(listOf(TransactionDetails.KeyValueRow("Card purchase", null, true))), items[0].content.single().keyValueRows)
        // A missing bold flag means not bold.
        assertEquals(listOf(listOf(TransactionDetails.KeyValueRow("100,00", "Amount", false))), items[1].content.single().keyValueRows)
        // Each KeyValues set becomes its own row list, in order. A null bold flag maps to false,
        // and an explicit true or false stays as given. Rows are built value first, then key, then
        // bold.
        assertEquals(
            listOf(
                listOf(TransactionDetails.KeyValueRow("A", "From", false), TransactionDetails.KeyValueRow("B", "To", true)),
                listOf(TransactionDetails.KeyValueRow("1", "Ref", false)),
            ),
            items[2].content.single().keyValueRows,
        )
        assertEquals("Details", details.meta?.title)
    }

    @Test
    fun groupedItemWithoutGroupsHasNoRowsAndMissingMetaStaysNull() {
        val details = NetworkTransactionDetails(
            listOf(Group(listOf(Item("GroupedKeyValues", null, null, null, null)))),
            null,
        ).toDomain()

        // A grouped item with null groups still yields one content block, just with no rows.
        assertEquals(emptyList<List<TransactionDetails.KeyValueRow>>(), details.detailGroups.single().detailItems.single().content.single().keyValueRows)
        assertNull(details.meta)
    }

    /**
     * Any RuntimeException subclass passes this expectation, so the test does not pin the exact
     * error type.
     */
    @Test(expected = RuntimeException::class)
    fun unknownItemTypeIsRejected() {
        NetworkTransactionDetails(listOf(Group(listOf(Item("Chart", null, null, null, null)))), null).toDomain()
    }
}
