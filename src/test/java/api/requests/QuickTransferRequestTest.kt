/*
 * Checks the quick transfer request: a POST to credit_transfers/v1/transfers under the configured
 * API service URL. Its body is written by writeBody and read back through the generated JSON
 * adapter.
 */
package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.QuickTransfer
import se.sollenia.model.mas2.api.QuickTransferReqD
import se.sollenia.model.mas2.api.QuickTransferReqDJsonAdapter
import se.sollenia.network.api.adapters.BigDecimalAdapter

class QuickTransferRequestTest {

    /**
     * Moshi has no built-in BigDecimal support, so this adapter is needed to write and read the
     * amount.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).build()

    @Test
    fun theTransferIsPostedToTheTransfersWithItsAmountAndNotes() {
        val data = QuickTransferReqD().apply {
            transfers = arrayListOf(QuickTransfer().apply {
                amount = BigDecimal("250.50"); fromAccount = "5000 11 222"; toAccount = "5000 33 444"; message = null
            })
        }
        // The from and to accounts are passed again as strings, besides the transfer data.
        val request = QuickTransferRequest(data, "5000 11 222", "5000 33 444")
        assertEquals(HttpRequest.Method.post, request.method())
        assertEquals(MasConfig.urlConfig.apiServiceUrl + "credit_transfers/v1/transfers", request.url())
        val buffer = Buffer()
        request.writeBody(moshi, JsonWriter.of(buffer))
        val json = buffer.readUtf8()
        val read = QuickTransferReqDJsonAdapter(moshi).fromJson(json)!!.transfers!!.single()
        assertEquals(BigDecimal("250.50"), read.amount)
        assertEquals("5000 33 444", read.toAccount)
        // message is null here, and senderNote reads back as the empty string.
        assertEquals("", read.senderNote)
    }
}
