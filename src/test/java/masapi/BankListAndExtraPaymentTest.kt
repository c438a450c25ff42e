/*
 * Parses a bank list answer and runs the cleaning and formatting of giro numbers on
 * RecipientPattern. It also writes the extra-payment links request and checks its body, URL and
 * method.
 */
package masapi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import recipient.RecipientPattern
import se.sollenia.model.mas.adapter.request.data.ExtraPaymentLinksReqD

/** The bank list answer, the bank list's giro rules and the extra-payment links request. */
class BankListAndExtraPaymentTest {
    /**
     * addLast puts the Kotlin reflection factory behind any other adapters.
     */
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @Test
    fun readsTheBankListAnswer() {
        // An answer with no error part leaves exception null.
        val rsp = Lista01Banker01Rsp()
        rsp.parseBody(moshi, JsonReader.of(Buffer().writeUtf8(
            """{"d":{"VODB":{"PCBW097":[{"MALL_POS":2,"NR":"5050-1055","CLEARING_NR":"5000","NAMN":"Banken","AUTOGIRO_ID":" 77 "}]}}}"""
        )))
        // The entry sits under d, VODB and PCBW097, and MALL_POS is read as a Long.
        val bank = rsp.response!!.service!!.vodb!!.pcbw097.single()
        assertEquals(2L, bank.templatePosition)
        assertEquals("Banken", bank.name)
        assertEquals("5000", bank.clearingNo)
        assertNull(rsp.response!!.exception)
    }

    @Test
    fun bankListEntriesCleanAndFormatTheirGiroNumbers() {
        val bank = RecipientPattern().apply { number = "5050-1055"; pendingTransactionAutogiroId = " 77 " }
        bank.extractAndCleanAutogiroId()
        // Trimming gives "77", and removing the dash gives "50501055".
        bank.cleanBankgiro()
        assertEquals("50501055", bank.number)
        bank.formatBankgiro()
        // For eight digits, the dash goes back after the fourth.
        assertEquals("5050-1055", bank.number)
        assertEquals("77", bank.pendingTransactionAutogiroId)

        val other = RecipientPattern().apply { number = "123456789"; pendingTransactionAutogiroId = "  " }
        other.extractAndCleanAutogiroId()
        // A nine-digit number is left as it is, and a blank autogiro id becomes null.
        other.formatBankgiro()
        assertEquals("123456789", other.number)
        assertNull(other.pendingTransactionAutogiroId)
    }

    @Test
    fun extraPaymentLinksRequestPostsContractAndLanguage() {
        val data = ExtraPaymentLinksReqD().apply { contract_number = "C1"; language_code = "sv" }
        val request = ExtraRequest(data, 4)
        val body = Buffer()
        request.writeBody(moshi, JsonWriter.of(body))
        // The fields are posted under their snake_case names.
        assertEquals("""{"contract_number":"C1","language_code":"sv"}""", body.readUtf8())
        assertEquals(app.mas.request.MasConfig.urlConfig.extraPaymentServiceUrl, request.url())
        assertEquals(se.sollenia.model.framework.HttpRequest.Method.post, request.method())
    }
}
