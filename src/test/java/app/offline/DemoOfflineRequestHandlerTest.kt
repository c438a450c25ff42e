/*
 * Serves calls from recorded request and response files through DemoOfflineRequestHandler, using
 * an OfflineFileSource backed by an in-memory map from path to text. Recordings are pairs named
 * "offline/rec/<name>.request.json" and "<name>.response.json". The "rec" folder comes from
 * AppHelpers.offlineUserFolder, shared static state that is set as the handler is built and
 * cleared after each test. serve pairs a Call with a fresh Answer and gives the parsed name when
 * the handler reports that it served the pair, or null when it did not.
 */
package app.offline

import android.content.Context
import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.internal.AppHelpers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.framework.HttpRequest

/** The offline mode's answers from a recording folder, as the MAS proxy's offline store gives them. */
@RunWith(RobolectricTestRunner::class)
class DemoOfflineRequestHandlerTest {
    /**
     * linkedMapOf keeps insertion order, so listFiles returns the recordings in the order they
     * were recorded.
     */
    private val recorded = linkedMapOf<String, String>()

    private val source = object : OfflineFileSource {
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        // Returns every key under "<s>/" with that prefix removed, so names are relative to the
        // folder asked for.
        override fun listFiles(s: String) = recorded.keys.filter { it.startsWith("$s/") }.map { it.removePrefix("$s/") }
        // getValue throws for a path that was never recorded.
        override fun openFile(s: String) = recorded.getValue(s).byteInputStream()
    }

    /**
     * JUnit builds a new test instance for each test, so the folder is set again before each test
     * and cleared by tearDown.
     */
    private val handler = DemoOfflineRequestHandler(source, Moshi.Builder().build()).also { AppHelpers.offlineUserFolder = "rec" }

    @After
    fun tearDown() {
        AppHelpers.offlineUserFolder = null
    }

    /**
     * Every Call has the same path, and it has a body only when id is non-null.
     */
    private class Call(private val id: String?) : HttpRequest() {
        override fun path() = "/api/accounts/list"
        override fun hasBody() = id != null
        override fun writeBody(moshi: Moshi, writer: JsonWriter) {
            writer.beginObject().name("id").value(id).name("kind").value("private").endObject()
        }
    }

    private class Answer : ErrorResponse() {
        var name: String? = null
        override fun parseBody(moshi: Moshi, reader: JsonReader) {
            // Reads the string of the only member, whatever that member's name is.
            reader.beginObject(); reader.nextName(); name = reader.nextString(); reader.endObject()
        }
    }

    private fun record(name: String, request: String, answer: String) {
        recorded["offline/rec/$name.request.json"] = request
        // The answer is wrapped as a one-member object so that Answer can read it back.
        recorded["offline/rec/$name.response.json"] = """{"name":"$answer"}"""
    }

    private fun serve(call: Call) = Answer().let { if (handler.serveOffline(HttpProxy.RequestResponsePair(call, it))) it.name else null }

    @Test
    fun answersWithTheRecordingWhoseRequestMatchesBestAndMovesOnForARepeat() {
        record("1_accounts_list", """{"id": "A", "kind": "private"}""", "first")
        record("2_accounts_list", """{"id": "B", "kind": "private"}""", "second")
        record("3_cards_list", """{"id": "B", "kind": "private"}""", "cards")

        // The body with id B matches recording 2. Recording 3 has the same body but a different
        // name and is not chosen.
        assertEquals("second", serve(Call("B")))
        // A bodyless call gets the first accounts recording, and the repeated bodyless call gets
        // the next one instead of the same answer again.
        assertEquals("first", serve(Call(null)))
        assertEquals("second", serve(Call(null)))
    }

    @Test
    fun aCallWithNoRecordingIsNotAnsweredAndTheLoginIsAnsweredLocally() {
        // With nothing recorded, the handler returns false and the Answer stays unset.
        assertNull(serve(Call("A")))
        val auth = app.mas.request.OAuthAuthResponse()
        // The same bodyless call paired with an OAuthAuthResponse is answered without any
        // recording.
        assertTrue(handler.serveOffline(HttpProxy.RequestResponsePair(Call(null), auth)))
        assertEquals("offlineAuthCode", auth.data!!.code)
    }
}
