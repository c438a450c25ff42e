/*
 * Checks the secure messages records in both directions with a Moshi that has only the reflective
 * Kotlin factory. Answers go through parseBody: a thread list under d, an error whose code sits at
 * the top level with no d, and a file download whose base64 text is turned into bytes. Request
 * bodies go through writeBody into a buffer and are compared as exact strings, so key names and
 * key order both matter.
 */
package se.sollenia.model.mas2.api

import api.requests.DownloadFileResponse
import api.requests.ReplyMessageRequest
import api.requests.ThreadsResponse
import api.requests.UploadFileRequest
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File

/**
 * The secure messages service's answers as their responses read them, and its request bodies as
 * their requests write them, with a Moshi like the app's (KotlinJsonAdapterFactory last).
 */
class AlroLiaRecordsTest {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    private fun reader(json: String) = JsonReader.of(Buffer().writeUtf8(json))
    /**
     * Runs a writer callback against a fresh buffer and returns everything it wrote as text.
     */
    private fun written(write: (JsonWriter) -> Unit) = Buffer().also { write(JsonWriter.of(it)) }.readUtf8()

    @Test
    fun answersCarryTheirDataUnderDOrTheErrorBesideIt() {
        // One person object, reused as thread author, member and message author.
        val person = """{"firstName":"Ada","id":"p1","lastName":"L","type":"CUSTOMER"}"""
        val threads = ThreadsResponse(1)
        threads.parseBody(moshi, reader("""{"d":[{"author":$person,"caseNumber":null,"createdAt":"2026-12-01T10:00:00Z",""" +
            """"guid":"t1","hasUnreadMessages":true,"members":[{"id":"m1","person":$person}],"messages":[{"author":$person,""" +
            """"body":"Hej","guid":"g1","createdAt":"2026-12-01T10:00:00Z","statuses":[]}],"status":"OPEN","subject":"Kort",""" +
            """"type":"GENERAL","updatedAt":"2026-12-02T10:00:00Z"}]}"""))
        val thread = threads.data!!.d!!.single()
        assertEquals("Hej", thread.messages.single().body)
        // A message without attachments keeps attachments null, not an empty list.
        assertNull(thread.messages.single().attachments)

        val failed = ThreadsResponse(1)
        // With no d key, the top-level code is kept and d stays null.
        failed.parseBody(moshi, reader("""{"code":"ALR-401","details":"no access"}"""))
        assertEquals("ALR-401", failed.data!!.code)
        assertNull(failed.data!!.d)

        // A downloaded attachment comes as base64 text.
        val download = DownloadFileResponse(Mas2AlroLiaAttachment("a1", "kvitto.pdf", 3, "application/pdf", true), 1)
        // Here d is a JSON string rather than an object, and the response decodes it into the byte
        // array asserted below.
        download.parseBody(moshi, reader("""{"d":"AQID"}"""))
        assertArrayEquals(byteArrayOf(1, 2, 3), download.data!!.d)
    }

    @Test
    fun repliesAndUploadsAreWrittenAsTheServiceTakesThem() {
        // The keys are written in the order the expected string shows, which differs from the
        // order the fields are set in.
        val reply = Mas2AlroLiaReplyReqD().apply { body = "Tack"; threadGuid = "t1"; attachmentIds = listOf("f1") }
        assertEquals("""{"attachmentIds":["f1"],"body":"Tack","threadGuid":"t1"}""",
            written { ReplyMessageRequest(reply, 1).writeBody(moshi, it) })

        // A real temporary file holding three bytes; deleteOnExit removes it when the JVM ends.
        val file = File.createTempFile("scan", ".pdf").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val upload = Mas2AlroLiaUploadFileReqD().apply { this.file = file }
        // The upload body carries the file's own name first and then its content as base64 text.
        assertEquals("""{"fileName":"${file.name}","content":"AQID"}""",
            written { UploadFileRequest(upload, file, 1).writeBody(moshi, it) })
    }
}
