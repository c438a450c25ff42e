/*
 * Checks that UploadFileCallback turns an upload's triple result into file info, or into the
 * upload's error. Before each test, the analytics tracker's static preferences are set from the
 * Robolectric application, the same way the app sets them up.
 */
package se.sollenia.core.app.alrolia

import androidx.viewpager2.widget.MasTripleResult
import app.prefs.DemoModePrefs
import io.reactivex.Single
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadedFile
import app.analytics.AnalyticsTracker as AppTracker

@RunWith(RobolectricTestRunner::class)
class UploadFileCallbackTest {

    @Before
    fun analyticsAsTheAppSetsItUp() {
        AppTracker.engineeringPreferences = EngineeringPreferences(RuntimeEnvironment.getApplication())
        AppTracker.demoModePreferences = DemoModePrefs(RuntimeEnvironment.getApplication())
    }

    /** An uploaded attachment becomes the message's file info (server fields, parsed time, the local file); a failed upload ends in its error. */
    @Test
    fun anUploadGivesTheFileInfoOrItsError() {
        // The temp file holds 2048 zero bytes, which matches the size field of 2048.
        val file = File.createTempFile("scan", ".pdf").apply { writeBytes(ByteArray(2048)) }
        val uploaded = Mas2AlroLiaUploadedFile("f1", "2024-05-02T10:15:00Z", 2048L, "scan.pdf", "application/pdf", "ref", true)

        // blockingGet returns the emitted info, or throws if the Single fails.
        val info = Single.create { UploadFileCallback(it).onFileUploaded(MasTripleResult(uploaded, file, null)) }.blockingGet()
        assertEquals(listOf("f1", "scan.pdf", "ref"), listOf(info.id, info.fileName, info.reference))
        assertEquals(file, info.file)
        // Comparing epoch seconds checks the parsed instant without depending on the zone in which
        // info.created is expressed.
        assertEquals(uploaded.created.let { java.time.Instant.parse(it).epochSecond }, info.created.toEpochSecond())

        val error = Mas2AlroLiaError()
        // A null upload with an error fails with that same error instance.
        Single.create { UploadFileCallback(it).onFileUploaded(MasTripleResult(null, file, error)) }.test().assertError(error)
    }
}
