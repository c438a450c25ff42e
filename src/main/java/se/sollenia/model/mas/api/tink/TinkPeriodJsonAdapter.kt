/*
 * Converts TinkPeriod to and from a JSON object whose five keys are all required and non-null.
 * fromJson accepts the keys in any order and collects them into nullable locals, skipping unknown
 * keys. It then calls the constructor, which throws if any key never appeared. toJson writes all
 * five keys in a fixed order. One long adapter serves both dates and one string adapter serves
 * both name and resolution.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TinkPeriodJsonAdapter(moshi: Moshi) : JsonAdapter<TinkPeriod>() {
    /**
     * Each name's position in this list is the index selectName returns, so the numbered branches
     * in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("clean", "startDate", "endDate", "name", "resolution")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "clean")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "startDate")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TinkPeriod)"
    }

    override fun fromJson(reader: JsonReader): TinkPeriod {
        // A null local means the key has not been seen yet. If a key is repeated in the JSON, the
        // later value overwrites the earlier one.
        var clean: Boolean? = null
        var startDate: Long? = null
        var endDate: Long? = null
        var name: String? = null
        var resolution: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but holds JSON null fails here with unexpectedNull.
                    // This is a different error from the missingProperty thrown later for a key
                    // that is absent altogether.
                    clean = (booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clean",
                        "clean",
                        reader
                    ))
                }

                1 -> {
                    startDate = (longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDate",
                        "startDate",
                        reader
                    ))
                }

                2 -> {
                    endDate = (longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endDate",
                        "endDate",
                        reader
                    ))
                }

                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }

                4 -> {
                    resolution = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resolution",
                        "resolution",
                        reader
                    )
                }

                -1 -> {
                    // Unknown names are skipped along with their values, so extra fields in the
                    // input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missingProperty checks run in the order the arguments are written, so the error
        // names the first absent field in that order. For example, JSON lacking both endDate and
        // name reports endDate.
        return TinkPeriod(
            clean = clean ?: throw Util.missingProperty(
                "clean",
                "clean",
                reader
            ),
            startDate = startDate ?: throw Util.missingProperty(
                "startDate",
                "startDate",
                reader
            ),
            endDate = endDate ?: throw Util.missingProperty(
                "endDate",
                "endDate",
                reader
            ),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            resolution = resolution ?: throw Util.missingProperty(
                "resolution",
                "resolution",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: TinkPeriod?) {
        if (value == null) {
            // This adapter does not accept null; callers that need to write JSON null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as options, with clean first, not in the
        // constructor's parameter order.
        writer.beginObject()
        writer.name("clean")
        booleanAdapter.toJson(writer, value.clean)
        writer.name("startDate")
        longAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        longAdapter.toJson(writer, value.endDate)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("resolution")
        stringAdapter.toJson(writer, value.resolution)
        writer.endObject()
    }

}
