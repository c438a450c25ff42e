/*
 * Checks parseDownload, which fills the data field of a DownloadFileResponse from a response body.
 * It chooses how to read the body from the body's content type.
 */
package se.sollenia.common.extensions

import api.requests.DownloadFileResponse
import org.robolectric.RuntimeEnvironment
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment

@RunWith(RobolectricTestRunner::class)
class ResponseExtensionsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Makes a fresh response for each case, because parseDownload writes its result into the
     * object passed in.
     */
    private fun download() = DownloadFileResponse(Mas2AlroLiaAttachment("f1", "kvitto.pdf", 3, "application/pdf", true), 1)

    /** A JSON answer is the service's data (content in base64); any other body is the file itself; none leaves nothing. */
    @Test
    fun readsADownloadByItsContentType() {
        val json = download()
        // The body's d field is base64 and is decoded into the bytes asserted below.
        parseDownload(json, context, """{"d": "AQID"}""".toResponseBody("application/json".toMediaType()), Moshi.Builder().build())
        assertArrayEquals(byteArrayOf(1, 2, 3), json.data!!.d)

        val raw = download()
        // A non-JSON body is taken byte for byte as the file.
        parseDownload(raw, context, byteArrayOf(7, 8).toResponseBody("application/pdf".toMediaType()), Moshi.Builder().build())
        assertArrayEquals(byteArrayOf(7, 8), raw.data!!.d)

        val none = download()
        // A null body leaves data null.
        parseDownload(none, context, null, Moshi.Builder().build())
        assertNull(none.data)
    }
}
