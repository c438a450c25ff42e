/*
 * Checks the JSON records of three payment tasks with a Moshi built like the app's. The bankgiro
 * check request is written through its generated adapter and compared as an exact string. Its
 * answer is read back in two forms: a success nested under d, and a body with no d. The role
 * activation request is written the same way. Payment and transfer records are filled from one
 * SebTask through the fillFromTask companions, so the same task feeds both.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ml.CompanyInfo
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import java.math.BigDecimal
import java.util.GregorianCalendar
import se.sollenia.network.api.adapters.BigDecimalAdapter

/**
 * The bankgiro check as TaskAdapter sends it and reads its answer, and the role switch's request, with a Moshi like the app's
 * (BigDecimalAdapter, KotlinJsonAdapterFactory last).
 */
class PaymentCheckRecordsTest {
    /**
     * BigDecimalAdapter is added first and the reflective KotlinJsonAdapterFactory last, so any
     * adapter found earlier takes precedence over reflection.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    @Test
    fun aBankgiroCheckSendsItsSelectAndReadsTheFirstRecordOrTheError() {
        // A single select row with condition EQ; the expected body shows the fields are written
        // under capitalised keys such as Select and VariableName.
        val req = CheckBgReqData().apply {
            request = Hamta01BG_nummer01_Service()
            request.selects = arrayListOf(Hamta01BG_nummer01_SelectType().apply {
                variableName = "BG_NR"; condition = ConditionType.EQ; variableValue = "56781234"
            })
        }
        // The Buffer collects the writer's output, and readUtf8 drains it into the string compared
        // below.
        val body = Buffer().also { CheckBgReqDataJsonAdapter(moshi).toJson(com.squareup.moshi.JsonWriter.of(it), req) }.readUtf8()
        assertEquals("""{"request":{"Select":[{"VariableName":"BG_NR","Condition":"EQ","VariableValue":"56781234"}]}}""", body)

        // A success answer nests ResultInfo and the PCBW3041 record list under d; the check reads
        // the first record.
        val rsp = CheckBgRspDataJsonAdapter(moshi).fromJson(
            """{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"PCBW3041":[{"NUMBER":"56781234","NAME":"Firma AB","STATUS":"1"}]}}}""")!!
        assertEquals(0L, rsp.response.resultInfo.resultCode)
        assertEquals("Firma AB", rsp.response.vodb.records[0].name)
        // exception stays null when the answer parsed.
        assertNull(rsp.exception)

        // A body without a d key still parses without throwing, and response stays null.
        val failed = CheckBgRspDataJsonAdapter(moshi).fromJson("""{"X":{}}""")!!
        assertNull(failed.response)
    }

    @Test
    fun aRoleIsActivatedForTheCompanysCustomerNumber() {
        // setCompany turns the customer number into one EQ select on SEB_KUND_NR; here Condition
        // is written before VariableName, unlike the bankgiro select.
        val req = ActivateRoleReqData().apply { setCompany(CompanyInfo(CompanyInfo.Customer("5560001234"))) }
        val body = Buffer().also { ActivateRoleReqDataJsonAdapter(moshi).toJson(com.squareup.moshi.JsonWriter.of(it), req) }.readUtf8()
        assertEquals("""{"request":{"Select":[{"Condition":"EQ","VariableName":"SEB_KUND_NR","VariableValue":"5560001234"}]}}""", body)
    }

    @Test
    fun companyPaymentAndTransferRecordsAreFilledFromTheTask() {
        val task = SebTask().apply {
            // The records keep only digits and letters, upper-cased: 5050-12.34a becomes 50501234A
            // and 1234-5 becomes 12345.
            receiver = SebRecipient(accountNumber = "5050-12.34a")
            sender = SebRecipient(accountNumber = "1234-5")
            // The 60-character message is split into 25-character lines: 25 a, 25 b, the remaining
            // 10 c, and an empty fourth line.
            message = "a".repeat(25) + "b".repeat(25) + "c".repeat(10)
            senderNote = "hyra"
            ocrNumber = "4711"
            amount = BigDecimal("12.50")
            // GregorianCalendar months count from zero, so 11 is written as month 12 in the
            // yyyy-MM-dd payment date.
            date = GregorianCalendar(2026, 11, 15).time
        }
        // reference is preset so the test can show that the OCR number overwrites it.
        val payment = PCBW1211().apply { reference = "kept" }
        CreatePaymentReqData.fillFromTask(task, payment)
        assertEquals(listOf("a".repeat(25), "b".repeat(25), "c".repeat(10), ""),
            listOf(payment.messageLine1, payment.messageLine2, payment.messageLine3, payment.messageLine4))
        assertEquals("50501234A", payment.recipientAccount)
        assertEquals("12345", payment.fromAccount)
        assertEquals("4711", payment.reference)
        assertEquals("2026-12-15", payment.paymentDate)
        assertEquals("hyra", payment.ownNote)

        val transfer = PCBW1221()
        // The same task is mutated in place; with message and ocrNumber cleared, the transfer gets
        // a null message while date and amount are still copied.
        CreateTransferReqData.fillFromTask(task.apply { message = null; ocrNumber = null }, transfer)
        assertEquals("2026-12-15", transfer.transferDate)
        assertEquals(BigDecimal("12.50"), transfer.amount)
        assertNull(transfer.message)
    }
}
