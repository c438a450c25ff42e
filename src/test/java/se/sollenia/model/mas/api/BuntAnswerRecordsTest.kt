/*
 * Reads bunt answers through their explicit adapters on an okio JsonReader. Each answer nests its
 * records as d, then VODB, then a named record or list. The tests check that the fields come
 * through as sent. Flags and texts keep their raw strings, amounts become BigDecimal unless kept
 * as text, and missing lines stay null.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/** The answers that the bunt adapter reads: task lists, payment details, the bunt check, file deletes. */
class BuntAnswerRecordsTest {
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    private fun reader(json: String) = JsonReader.of(Buffer().writeUtf8(json))

    @Test
    fun aCompanyTaskListCarriesItsAttestFlagsAndItsPlusgiroAndOwnEuroTransfers() {
        // The company task list answer carries the attest flags, the Plusgiro transfers and the
        // own euro transfers together in one VODB.
        val data = ListDomesticPaymentsRspDataJsonAdapter(moshi).fromJson(reader(
            """{"d":{"ResultInfo":{"ResultCode":0},"VODB":{
               "FLAGGOR":{"EGNA_OVERFORINGAR_UTAN_ATTEST":"Y","BETALNINGAR_UTAN_ATTEST":"N","OVERFORINGAR_UTAN_ATTEST":"YES"},
               "PG_OVERFORINGAR":[{"RECEIVER_NUMBER":"5000","AMOUNT":"12.50","PG_NUMBER":" 1234567 ","TIME_STAMP":"t1","USER_ID":"u1"}],
               "EGNA_EUROOVERFORINGAR":[{"FROM_ACCOUNT":"1","TO_ACCOUNT":"2","AMOUNT":"3","TITLE":"Egen","TIME_STAMP":"t2","USER_ID":"u2"}]}}}"""
        ))!!
        val vodb = data.service!!.vodb
        // The flags stay as sent, Y, N or YES, with no conversion to booleans.
        assertEquals(listOf("Y", "N", "YES"), listOf(vodb.flags.internalFlag, vodb.flags.paymentsFlag, vodb.flags.transfersFlag))
        val pg = vodb.pgList.single()
        // PG_NUMBER keeps its surrounding spaces; the record does not trim it.
        assertEquals(listOf("5000", " 1234567 ", "t1", "u1"), listOf(pg.receiverNumber, pg.pgNumber, pg.timestamp, pg.userId))
        assertEquals(BigDecimal("12.50"), pg.amount)
        val own = vodb.internalList.single()
        // The own transfer's FROM_ACCOUNT lands in number and its TO_ACCOUNT in receiver.
        assertEquals(listOf("1", "2", "Egen", "t2", "u2"), listOf(own.number, own.receiver, own.title, own.timestampValue, own.userIdValue))
    }

    @Test
    fun paymentDetailsTheBuntCheckAndAFileDeleteReadTheirRecords() {
        // The euro payment's AMOUNT is kept in amountText as the text 1 000,50, with its space and
        // comma.
        val euro = Hamta01Eurobetalning01RspDJsonAdapter(moshi).fromJson(reader(
            """{"d":{"ServiceInfo":{},"VODB":{"EUROBETALNING":{"FROM_ACCOUNT":"A","TO_ACCOUNT":"B","CURRENCY":"EUR",
               "AMOUNT":"1 000,50","PAYMENT_DATE":"2024-05-02","MESSAGE_LINE1":"ABC","MESSAGE_LINE3":"DEF"}}}}"""
        ))!!.service.vodb.record
        // MESSAGE_LINE2 is missing and reads as null between the other two lines.
        assertEquals(listOf("A", "B", "EUR", "1 000,50", "2024-05-02", "ABC", null, "DEF"),
            listOf(euro.fromAccount, euro.toAccount, euro.currency, euro.amountText, euro.paymentDate, euro.messageLine1, euro.messageLine2, euro.messageLine3))

        // A Plusgiro account without a name keeps the empty one, which the adapter trims.
        val account = Hamta01Postgirokonto02RspDJsonAdapter(moshi).fromJson(reader(
            """{"d":{"VODB":{"POSTGIROKONTO":{"ACCOUNT_NUMBER":"123","AMOUNT":"5"}}}}"""
        ))!!.service.vodb.account
        assertEquals("", account.name)
        assertEquals(BigDecimal("5"), account.amount)

        // The bunt check's PCBW024 record carries its step-up and info texts, the nonce and the
        // challenge, all as strings.
        val check = Kolla11Bunt01RspDJsonAdapter(moshi).fromJson(reader(
            """{"d":{"VODB":{"PCBW024":{"AUTH_REQUIRED":"N","STATUS":"N","AUTH_LEVEL":"STEPUP2","STEPUP_TITLE":"T",
               "STEPUP_MESSAGE":"M","INFO_TITLE":"I","INFO_MESSAGE":"J","NONCE":"n","CHALLENGE":"c"}}}}"""
        ))!!.service.vodb.pcbw024
        assertEquals(listOf("N", "N", "STEPUP2", "T", "M", "I", "J", "n", "c"),
            listOf(check.authRequired, check.status, check.authLevel, check.stepUpTitle, check.stepUpMessage, check.infoTitle, check.infoMessage, check.nonce, check.challenge))

        // RADERADE becomes deleted and EJ_RADERADE becomes notDeleted, each a list of file ids in
        // answer order.
        val delete = Tabort11Filerftg01RspDJsonAdapter(moshi).fromJson(reader(
            """{"d":{"VODB":{"RADERADE":[{"FILE_ID":"f1"},{"FILE_ID":"f2"}],"EJ_RADERADE":[{"FILE_ID":"f3"}]}}}"""
        ))!!.service.vodb
        assertEquals(listOf("f1", "f2"), delete.deleted.map { it.fileId })
        assertEquals(listOf("f3"), delete.notDeleted.map { it.fileId })
    }
}
