/*
 * Round-trips PersonalisedContentMetaData through its Moshi adapter, and checks that a missing or
 * null required field fails with a JsonDataException naming that field.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PersonalisedContentMetaDataJsonAdapterTest {

    private val adapter = PersonalisedContentMetaDataJsonAdapter(Moshi.Builder().build())

    @Test
    fun readsAndWritesTheContentMetaData() {
        val json = """{"type":"SmallCardBlock","language":"en","sourceId":"s-1"}"""
        // Keys come out of order, plus an unknown extra key, so the reader must match fields by
        // name and skip the rest.
        val metaData = adapter.fromJson("""{"sourceId":"s-1","extra":true,"language":"en","type":"SmallCardBlock"}""")!!
        assertEquals(PersonalisedContentMetaData(PersonalisedContentSectionType.SMALL_CARD_BLOCK, PersonalisedContentLanguageCode.EN, "s-1"), metaData)
        // Written back in the fixed order type, language, sourceId, and compared as an exact
        // string.
        assertEquals(json, adapter.toJson(metaData))
    }

    @Test
    fun aMissingOrNullFieldIsRejected() {
        val missing = runCatching { adapter.fromJson("""{"type":"ContentPage","sourceId":"s"}""") }.exceptionOrNull()
        assertTrue(missing is JsonDataException && missing.message!!.contains("language"))
        val nulled = runCatching { adapter.fromJson("""{"type":"ContentPage","language":"sv","sourceId":null}""") }.exceptionOrNull()
        assertTrue(nulled is JsonDataException && nulled.message!!.contains("sourceId"))
    }
}
