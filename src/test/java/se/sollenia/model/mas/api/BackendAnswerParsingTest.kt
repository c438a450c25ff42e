/*
 * Reads and writes backend models through Moshi and checks what the adapters do with keys.
 * Upper-case record keys map to camelCase fields, and unknown keys are skipped. A required key
 * that is absent or null throws JsonDataException naming the key. Wrappers leave absent parts
 * null, and partial records keep their defaults. Some bodies write their fields under other names.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.network.api.adapters.BigDecimalAdapter
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas2.api.DummyLoginReqD
import se.sollenia.model.mas2.api.EinvoiceConnectedProvidersRspD
import se.sollenia.model.mas2.api.UpcomingDomesticTransactionsRspDJsonAdapter
import java.math.BigDecimal

/**
 * Backend answers and requests go through the program's own adapters, which Moshi finds by the
 * models' @JsonClass, as the app's Moshi does (KotlinJsonAdapterFactory last, a BigDecimal adapter).
 */
class BackendAnswerParsingTest {
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    @Test
    fun readsAnAccountTransactionRowByItsUpperCaseKeys() {
        // NEW_KEY has no field and is skipped instead of failing the read.
        val row = moshi.adapter(PCBW4342::class.java).fromJson(
            """{"BGL_ROR":"BG","BOKF_SALDO":"1200.50","BOKN_REF":"R1","CREATION_TIMESTAMP":"2024-05-02",
               "KK_TXT":"ICA NARA","KONTO_NR":"5000","PCB_BOKF_DATUM":"2024-05-02","PCB_VALUTA_DATUM":"2024-05-03",
               "ROR_BEL":"-99.90","ROR_TYP":"K","ROR_X_INFO":"","ROW_ID":7,"RTE_SATS1":"0","SEB_UNQ_TXN_ID":"T9",
               "TRANSLOPNR":3,"UPPDR_INFO_FL":"N","VERIF_NR":"V1","NEW_KEY":"skipped"}"""
        )!!
        assertEquals("ICA NARA", row.kkTxt)
        // ROR_BEL and BOKF_SALDO arrive as strings and come out as BigDecimal, keeping the sign
        // and both decimals.
        assertEquals(BigDecimal("-99.90"), row.rorBel)
        assertEquals(BigDecimal("1200.50"), row.bokfSaldo)
        assertEquals(7L, row.rowId)
        assertEquals("V1", row.verifNr)
        // VALUTAPAR is absent from the JSON, so valutapar stays null.
        assertNull(row.valutapar)
    }

    @Test
    fun aRequiredKeyThatIsAbsentOrNullFailsTheRead() {
        val adapter = moshi.adapter(CardOpenPageContent::class.java)
        // heading_title is missing, and the exception message names it.
        val absent = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"text_body":"b","link_text":"l","link_title":"t","href_link":"u","image_image":"i"}""")
        }
        assertTrue(absent.message!!.contains("heading_title"))
        // A text_body that is present but null fails as well, and the message names text_body.
        val nulled = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"heading_title":"h","text_body":null}""")
        }
        assertTrue(nulled.message!!.contains("text_body"))
        val page = adapter.fromJson(
            """{"heading_title":"h","text_body":"b","link_text":"l","link_title":"t","href_link":"u","image_image":"i"}"""
        )!!
        // text_preamble is optional and stays null, while href_link fills linkUrl.
        assertNull(page.textPreamble)
        assertEquals("u", page.linkUrl)
    }

    @Test
    fun anAnswerWrapperCarriesTheServiceAndTheErrorWhenSent() {
        val adapter = moshi.adapter(GetSekTransactionsRspData::class.java)
        // The d key fills service and X fills error, each on its own.
        val both = adapter.fromJson("""{"d":{"ResultInfo":{}},"X":{"code":1}}""")!!
        assertNotNull(both.service)
        assertNotNull(both.error)
        // An empty object leaves both parts null rather than failing.
        val none = adapter.fromJson("{}")!!
        assertNull(none.service)
        assertNull(none.error)
    }

    @Test
    fun partialRecordsKeepTheirDefaults() {
        // A null KK_TXT is accepted, and the fields not sent keep their defaults: a zero amount
        // and a zero row count.
        val search = moshi.adapter(PCBW4341::class.java).fromJson("""{"KONTO_NR":"1","KK_TXT":null}""")!!
        assertEquals("1", search.KONTO_NR)
        assertEquals(BigDecimal.ZERO, search.BELOPP_FROM)
        assertEquals(0L, search.MAX_ROWS)
        // USRINF01 fills only the count and the name that were sent; efacturaAntalOsign stays 0.
        val user = moshi.adapter(USRINF01::class.java).fromJson("""{"BUNT_ANTAL_OSIGNERAD":2,"USER_NAME":"anna"}""")!!
        assertEquals(2L, user.buntAntalOsignerad)
        assertEquals(0L, user.efacturaAntalOsign)
        assertEquals("anna", user.userName)
    }

    @Test
    fun theMockLoginBodyWritesTheLoginsIdsUnderTheMocksNamesAndReadsBack() {
        val adapter = moshi.adapter(DummyLoginReqD::class.java)
        // userId is written under both uid and seb_bid_userid12, shortId under seb_dp_userid12 and
        // loginName under seb_login.
        val body = DummyLoginReqD().apply { shortId = "1234567890"; userId = "191234567890"; loginName = "anna" }
        val json = adapter.toJson(body)
        assertEquals(
            """{"uid":"191234567890","seb_dp_userid12":"1234567890","seb_login":"anna","seb_bid_userid12":"191234567890"}""",
            json
        )
        // Reading back skips the extra x and session_inactive_timeout keys. substring(1) drops the
        // written object's opening brace so those keys can be put in front.
        assertEquals("anna", adapter.fromJson("""{"x":1,"session_inactive_timeout":"300",""" + json.substring(1))!!.loginName)
    }

    @Test
    fun aTransactionSearchKeepsItsAccountList() {
        val adapter = moshi.adapter(TinkSearchQuery::class.java)
        // The accounts array keeps its order and is written back as the same array.
        val query = adapter.fromJson("""{"accounts":["a1","a2"],"queryString":"ica"}""")!!
        assertEquals(listOf("a1", "a2"), query.accounts)
        assertTrue(adapter.toJson(query).contains("\"accounts\":[\"a1\",\"a2\"]"))
    }

    @Test
    fun listsTheConnectedEInvoiceSendersAndRefusesOneWithoutItsPayerNumber() {
        val adapter = moshi.adapter(EinvoiceConnectedProvidersRspD::class.java)
        // The unknown x key inside a recipient is skipped.
        val answer = adapter.fromJson(
            """{"e_invoice_recipients":[{"id":"1","name":"Vattenfall","payer_number":"778","confirmation_date":"2024-01-02","x":0}]}"""
        )!!
        assertEquals("778", answer.recipients.single().payerNumber)
        // Without payer_number the whole read fails, and the message names the key.
        val missing = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"e_invoice_recipients":[{"id":"1","name":"Vattenfall","confirmation_date":"2024-01-02"}]}""")
        }
        assertTrue(missing.message!!.contains("payer_number"))
    }

    @Test
    fun upcomingTransfersReadAndWriteBackUnderTheirSnakeCaseKeys() {
        val json = """{"accounts":[{"bban":"50001234567","credit_transfers":[{"creditor_name":"Hyresvärden",""" +
            """"payment_date":"2024-06-25","id":"u1","credit_debit_indicator":"DBIT","amount":{"amount":"8500.00",""" +
            """"currency_code":"SEK"},"assignment_type":null,"modify_allowed":true,"delete_allowed":false,""" +
            """"id_for_deletion":"d1"}],"temporary_events":[]}]}"""
        // The adapter is built directly with this Moshi, and the quoted 8500.00 still reads as
        // BigDecimal.
        val adapter = UpcomingDomesticTransactionsRspDJsonAdapter(moshi)
        val answer = adapter.fromJson(json)!!
        // The accounts sit under accounts, and each account's transfers under credit_transfers.
        val transfer = answer.upcomingTransactionsAccounts.single().creditTransfers.single()
        assertEquals("Hyresvärden", transfer.creditorName)
        assertEquals(BigDecimal("8500.00"), transfer.amount.amount)
        assertTrue(transfer.modifyAllowed)
        assertEquals("d1", transfer.idForDeletion)
        // Writing back uses the same snake_case keys, in the same order.
        assertTrue(adapter.toJson(answer).contains(""""modify_allowed":true,"delete_allowed":false,"id_for_deletion":"d1""""))
    }
}
