/*
 * Parses the payment material answer and the transfer material answer, then feeds parts of them
 * into BgPgMaterials and IkpMaterials. The two answers are reached by different paths:
 * data.service.vodb for payments and data.response.vodb for transfers.
 */
package materials

import app.mas.request.GetPaymentMaterialResponse
import app.mas.request.GetTransferMaterialResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.api.PCBW189

/** The company's payment and transfer material answers, and what the material takes from them. */
class PaymentMaterialAnswersTest {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Wraps a JSON string in an okio Buffer for parseBody.
     */
    private fun reader(json: String) = JsonReader.of(Buffer().writeUtf8(json))

    @Test
    fun thePaymentMaterialOpensTheGiroAndAccountPaymentsItAllows() {
        val answer = GetPaymentMaterialResponse(3)
        answer.parseBody(moshi, reader(
            """{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"GIRO_PAYMENTS":"1","ACCOUNT_PAYMENTS":"0",""" +
                """"PCBW183":[{"BG_NUMBER":"1234567"},{"PG_NUMBER":"4711"}]}}}"""
        ))
        val vodb = answer.data!!.service!!.vodb!!
        // The record with only a PG number is kept, with a null bgNumber.
        assertEquals(listOf("1234567", null), vodb.bgPgRecords.map { it.bgNumber })

        val material = BgPgMaterials()
        // The "1" and "0" flags become giroEnabled true and accountsEnabled false.
        material.addPaymentMaterial(vodb)
        assertTrue(material.giroEnabled)
        assertFalse(material.accountsEnabled)
    }

    @Test
    fun theTransferMaterialListsOwnAccountsAndSavedRecipientsAreAdded() {
        val answer = GetTransferMaterialResponse(4)
        answer.parseBody(moshi, reader(
            """{"d":{"VODB":{"KONTON":[{"ACCOUNT_NUMBER":"12345678901","ALIAS":"Lön","ACCOUNT_TYPE":54,""" +
                """"TRANSFER_FROM":"1","TRANSFER_TO":"0"}]}}}"""
        ))
        val account = answer.data!!.response!!.vodb!!.records.single()
        assertEquals("Lön", account.alias)
        // The numeric ACCOUNT_TYPE is read as a Long, while the transfer flags stay strings.
        assertEquals(54L, account.accountType)
        assertEquals("1", account.transferFromFlag)

        val material = IkpMaterials()
        // A saved recipient built by hand, with only its name and account number set.
        material.addRecipient(PCBW189().apply { name = "Hyra"; accountNumber = "55551234" })
        // The recipient's name is exposed as fuzzyName.
        assertEquals("Hyra", material.recipients.single().fuzzyName)
        assertEquals("55551234", material.recipients.single().accountNumber)
    }
}
