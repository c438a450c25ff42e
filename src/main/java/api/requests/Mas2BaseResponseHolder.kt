/*
 * Reply holder that decodes a Mas2BaseResponse into data. fromAccount and toAccount are stored
 * only for use in toString.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import logging.TimberLogger
import se.sollenia.model.mas2.api.Mas2BaseResponse
import se.sollenia.model.mas2.api.Mas2BaseResponseJsonAdapter
import java.io.EOFException

open class Mas2BaseResponseHolder(
    val fromAccount: String,
    val toAccount: String,
) : ErrorResponse() {
    var data : Mas2BaseResponse? = null
    val client: Int = 0

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = try {
            val moshiAdapter = Mas2BaseResponseJsonAdapter(moshi)
            moshiAdapter.fromJson(reader)
        } catch (e: EOFException) {
            TimberLogger.instance.log(e.message)
            null
        }
    }

    final override fun toString(): String =
        "{ data: ${data?.hashCode()}, fromAccount: $fromAccount, toAccount: $toAccount, client: $client, error: ${error?.hashCode()} }"
}
