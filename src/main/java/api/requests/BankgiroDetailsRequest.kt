package api.requests

import app.mas.request.MasConfig
import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.Mas2BaseResponse

/** A bankgiro payment's OCR and bankgiro number (MasAccountService.getTransactionDetails): the payment [eventId] booked on [bookingDate]. */
class BankgiroDetailsRequest(val eventId: String, val bookingDate: String) : HttpRequest() {
    override fun path(): String = "accounts/v1.3/bankgiro_payments/$eventId/$bookingDate"
    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = false
}

/** The answer: `{ocr, bankgiro}` beside the backend's message and seb_status. */
open class BankgiroDetailsResponse : ErrorResponse() {
    var data: Mas2BaseResponse? = null
    var ocr: String? = null
    var bankgiro: String? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val json = reader.readJsonValue() as? Map<*, *> ?: return
        ocr = json["ocr"] as? String
        bankgiro = json["bankgiro"] as? String
        data = Mas2BaseResponse((json["seb_status"] as? Number)?.toInt(), json["message"] as? String)
    }
}
