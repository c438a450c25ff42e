/*
 * Parses a Tink transaction search answer through TinkTransactionsResult.parseBody and checks the
 * totals, query, period amounts and results it exposes under tinkTransactions.
 */
package app.mas.request

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/** A Tink transaction search's answer, as the search call reads it into its result. */
class TinkTransactionsResultTest {
    /**
     * Moshi has no built-in BigDecimal adapter. This one lets net be read as a BigDecimal that
     * equals BigDecimal("-150.25") with scale 2.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).build()

    private fun parse(json: String) = TinkTransactionsResult().apply {
        parseBody(moshi, JsonReader.of(Buffer().writeUtf8(json)))
    }

    @Test
    fun readsTotalsQueryAndOneElementAnEntry() {
        // The result entries are empty objects, so results.size counts them without checking their
        // fields. "took" is not asserted.
        val found = parse(
            """{"count":2,"net":-150.25,"query":{"queryString":"ica","limit":20},""" +
                """"periodAmounts":[{"key":"2026-11","value":-150.25}],"results":[{},{}],"took":5}"""
        ).tinkTransactions!!
        assertEquals(2, found.count)
        assertEquals(BigDecimal("-150.25"), found.net)
        assertEquals("ica", found.query.queryString)
        assertEquals(20, found.query.limit)
        assertEquals(1, found.periodAmounts.size)
        assertEquals(2, found.results.size)
    }

    @Test(expected = JsonDataException::class)
    fun anAnswerWithoutItsCountIsRefused() {
        // This answer has net and an empty query but no count, period amounts or results, and
        // parseBody throws JsonDataException instead of leaving defaults.
        parse("""{"net":0,"query":{}}""")
    }
}
