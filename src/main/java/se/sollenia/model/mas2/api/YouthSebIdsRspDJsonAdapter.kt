/*
 * Turns the youth digital ID answer into YouthSebIdsRspD and back. The two required values go to
 * the constructor after endObject. The id list is then applied to the built object, and only when
 * one was read.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes the youth digital ID answer: "session" and "personInfo" are required, "ids"
 * is optional and leaves the list empty. Unknown keys are skipped.
 */
class YouthSebIdsRspDJsonAdapter(moshi: Moshi) : JsonAdapter<YouthSebIdsRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("session", "personInfo", "ids")
    /**
     * Each adapter comes from this Moshi, so PersonInfo and SebId are read by whatever adapters it
     * holds for those classes.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val personInfoAdapter: JsonAdapter<PersonInfo> = moshi.adapter(PersonInfo::class.java)
    private val idsAdapter: JsonAdapter<MutableList<SebId>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SebId::class.java))

    override fun fromJson(reader: JsonReader): YouthSebIdsRspD {
        var session: String? = null
        var personInfo: PersonInfo? = null
        var ids: MutableList<SebId>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null session or personInfo fails here; an absent one fails at
                // construction below. A repeated key overwrites the earlier value.
                0 -> session = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("session", "session", reader)
                1 -> personInfo = personInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personInfo", "personInfo", reader)
                // A JSON null is accepted here and treated the same as an absent key.
                2 -> ids = idsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YouthSebIdsRspD(
            session ?: throw Util.missingProperty("session", "session", reader),
            personInfo ?: throw Util.missingProperty("personInfo", "personInfo", reader),
        ).apply { ids?.let { this.ids = it } }
    }

    override fun toJson(writer: JsonWriter, value: YouthSebIdsRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("session")
        stringAdapter.toJson(writer, value.session)
        writer.name("personInfo")
        personInfoAdapter.toJson(writer, value.personInfo)
        writer.name("ids")
        // ids is written with the same MutableList adapter, so the output reads back through
        // idsAdapter.
        idsAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
