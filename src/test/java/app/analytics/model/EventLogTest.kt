/*
 * Checks the JSON form of an analytics event log: writing it, reading it back into an equal
 * object, and refusing input it cannot map. Writing goes into an already opened JSONStringer
 * object and reading takes a parsed JSONObject. Equality of the whole log is the round-trip check.
 */
package app.analytics.model

import java.util.Date
import java.util.UUID

import app.json.value.DateTimeValue
import app.json.value.LongValue
import app.json.value.StringValue

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class EventLogTest {
    /**
     * toJson writes only the members, so the helper opens and closes the enclosing object around
     * it.
     */
    private fun write(log: EventLog): String =
        JSONStringer().`object`().also { log.toJson(it) }.endObject().toString()

    private fun read(json: String) = EventLog().apply { fromJson(JSONObject(json)) }

    @Test
    fun eventWithTypedPropertiesSurvivesARoundTrip() {
        val log = EventLog().apply {
            name = "payment_sent"
            eventId = UUID.fromString("0b0e7c2a-5a0a-4b8e-9d1f-4c1d2b3a4f5e")
            properties = listOf(
                StringValue().apply { name = "kind"; stringValue = "bankgiro" },
                LongValue().apply { name = "count"; longValue = 3L },
                DateTimeValue().apply { name = "at"; dateValue = Date(1_700_000_000_123L) },
            )
        }
        val json = write(log)
        assertEquals("event", JSONObject(json).getString("type"))
        // Properties keep their list order, so index 2 is the date. It is written as a UTC
        // ISO-8601 timestamp that keeps the 123 milliseconds of the input.
        assertEquals("2023-11-14T22:13:20.123Z", JSONObject(json).getJSONArray("typedProperties").getJSONObject(2).getString("value"))
        assertEquals(log, read(json))
    }

    @Test
    fun missingPropertiesStayNullAndDifferFromAnEmptyList() {
        val id = UUID.randomUUID()
        val without = read("""{"type":"event","name":"n","id":"$id"}""")
        assertNull(without.properties)
        // An absent typedProperties key reads as null and an empty array as an empty list, and the
        // two logs are not equal.
        assertNotEquals(without, read("""{"type":"event","name":"n","id":"$id","typedProperties":[]}"""))
    }

    @Test
    fun unknownTypesAndOtherLogTypesAreRefused() {
        val id = UUID.randomUUID()
        assertThrows(JSONException::class.java) {
            read("""{"type":"event","name":"n","id":"$id","typedProperties":[{"type":"uuid","name":"x","value":"y"}]}""")
        }
        assertThrows(JSONException::class.java) { read("""{"type":"page","name":"n","id":"$id"}""") }
        assertThrows(JSONException::class.java) {
            read("""{"type":"event","name":"n","id":"$id","typedProperties":[{"type":"long","name":"x","value":"abc"}]}""")
        }
    }
}
