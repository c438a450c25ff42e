/*
 * Checks ReleaseNotesLoader against the notes that ship with the app, and the Moshi adapter for
 * ParsedReleaseNotes directly. Optional texts read as null, unknown keys are skipped, and a
 * missing or null required field raises JsonDataException naming the field.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReleaseNotesLoaderTest {
    private val adapter = Moshi.Builder().build().adapter(ParsedReleaseNotes::class.java)

    @Test
    fun loadsTheReleaseNotesThatShipWithTheApp() {
        val sections = ReleaseNotesLoader(RuntimeEnvironment.getApplication()).loadReleaseNotes()
        // Tied to the shipped notes: their first section must be 3.1.3 with a first item of type
        // feature.
        assertEquals("3.1.3", sections.first().version)
        assertEquals("feature", sections.first().items.first().type)
    }

    @Test
    fun readsOptionalTextsAsNullAndSkipsUnknownKeys() {
        val notes = adapter.fromJson("""{"sections":[{"version":"1","items":[{"type":"image","extra":1}]}],"x":2}""")!!
        val item = notes.sections.single().items.single()
        assertEquals("image", item.type)
        assertNull(item.english_title)
    }

    @Test
    fun rejectsAMissingOrNullRequiredField() {
        val missing = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"sections":[{"version":"1"}]}""") }
        // The missing-field message carries a JSON path after " at "; only the part before it is
        // compared here, while the null case below compares the whole message with its path.
        assertEquals("Required value 'items' missing", missing.message!!.substringBefore(" at "))
        val nulled = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"sections":[{"version":null,"items":[]}]}""") }
        assertEquals("Non-null value 'version' was null at \$.sections[0].version", nulled.message)
    }
}
