/*
 * Feeds JSON answers through the app's response and request classes, using a Moshi set up like the
 * app's. ISO file details come from snake_case keys. A file content row joins a segment, a row and
 * its file. Listed ISO files are sorted into a bunt's signable and waiting lists by their list
 * type. A signed request writes only its signature, and the send answer lists the files sent.
 */
package se.sollenia.model.mas.adapter.task

import api.requests.GetIsoFilesResponse
import api.requests.IsoFileDetailsResponse
import app.mas.request.FetchFileInfoResponse
import app.mas.request.Utfor11Buntattisofilftg01Request
import app.mas.request.Utfor11Buntskickafilftg01Response
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01ReqD
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/**
 * The answers that tell a payment file's content, read through their responses with a Moshi like
 * the app's.
 */
class PaymentFileContentsTest {
    /**
     * BigDecimalAdapter turns the quoted amounts into BigDecimal. KotlinJsonAdapterFactory is
     * added last, so the other adapters are tried before reflection.
     */
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Wraps a string in an okio Buffer so parseBody can read it as a stream.
     */
    private fun reader(json: String) = JsonReader.of(Buffer().writeUtf8(json))

    @Test
    fun isoFileDetailsAreReadFromTheirSnakeCaseAnswer() {
        val response = IsoFileDetailsResponse(3)
        response.parseBody(moshi, reader(
            """{"file_id":"F1","file_name":"lon.xml","registered_by":"Anna","total_amount":"150.00",""" +
                """"currency_amounts":[{"currency_code":"SEK","amount":"100"},{"currency_code":"EUR","amount":"50"}],""" +
                """"payment_instructions":[{"from_account":"5000","credit_parts":[{"to_account":"6000","amount":"100","currency_code":"SEK"}]}]}"""))
        val details = response.data!!
        assertEquals("lon.xml", details.fileName)
        // The currency amounts keep the order they have in the answer.
        assertEquals(listOf("SEK", "EUR"), details.currencyAmounts.map { it.currencyCode })
        assertEquals(BigDecimal("150.00"), details.totalAmount)
        val instruction = details.paymentInstructions.single()
        assertEquals("5000", instruction.fromAccount)
        assertEquals("6000", instruction.creditParts.single().toAccount)
    }

    @Test
    fun aFileContentRowTakesItsAmountFromItsRowAndItsKindFromItsFile() {
        // The answer is read with an empty MasFile; the kind tested below comes from the file set
        // on the content, not from the answer.
        val response = FetchFileInfoResponse(MasFile(), 1)
        response.parseBody(moshi, reader(
            """{"d":{"VODB":{"FILINFO":{"FIL_ID":"F2"},"SEGMENT":[{"SEGMENT_NR":"1","KONTO_NR":"5000"}],""" +
                """"RAD":[{"SEGMENT_NR":"1","BELOPP":"12.50"}]}}}"""))
        val vodb = response.data!!.service.vodb
        val content = MasFileContent().apply {
            file = MasFile().apply { fileType = MasFileType.salary }
            segment = vodb.segments.single()
            row = vodb.rows.single()
            fileInfo = vodb.fileInfo
        }
        // The amount 12.50 comes from the row's BELOPP, not from the segment.
        assertEquals(BigDecimal("12.50"), content.amount)
        assertEquals(MasFileType.salary, content.fileType)
        assertEquals("5000", content.segment.accountNumber)
    }

    @Test
    fun listedIsoFilesAreSortedIntoTheBuntsFileLists() {
        val response = GetIsoFilesResponse(1)
        response.parseBody(moshi, reader("""{"isoFiles":[{"fileId":"a","listType":"MASFileListTypeSend"},""" +
            """{"fileId":"b","listType":"MASFileListTypeWaitingForAttest","totalAmount":"10"}]}"""))
        // File a has listType MASFileListTypeSend and lands among the signable files; b has
        // MASFileListTypeWaitingForAttest and lands among the waiting ones.
        val bunt = IkfBunt().apply { sortFiles(response.data!!.isoFiles) }
        assertEquals(listOf("a"), bunt.signableFiles.map { it.fileId })
        assertEquals(listOf("b"), bunt.waitingFiles.map { it.fileId })
    }

    @Test
    fun signedFilesAreSentWithTheirSignatureAndTheAnswerListsTheFilesSent() {
        val request = Utfor11Buntattisofilftg01Request(Utfor11Buntattisofilftg01ReqD().apply { prepare("sig") }, 0, 1)
        val body = Buffer().also { request.writeBody(moshi, com.squareup.moshi.JsonWriter.of(it)) }.readUtf8()
        // prepare puts the signature into the service, which is written under the request key with
        // nothing else.
        assertEquals("""{"request":{"Signature":"sig"}}""", body)

        val response = Utfor11Buntskickafilftg01Response(0, 1)
        response.parseBody(moshi, reader("""{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"PCBW3024":[""" +
            """{"fileId":"F9","fileName":"lev.txt","fileTypeCode":1}]}}}"""))
        // The PCBW3024 list under VODB becomes the items, read through responseData rather than
        // data.
        assertEquals(listOf("F9"), response.responseData!!.service.vodb.items.map { it.fileId })
    }
}
