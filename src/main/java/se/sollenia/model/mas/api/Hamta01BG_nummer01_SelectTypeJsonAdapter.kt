/*
 * Converts one Hamta01BG_nummer01_SelectType condition to and from JSON, handing each field to a
 * Moshi adapter for its type. fromJson fills a new object as keys arrive, keeping VariableName and
 * VariableValue in locals until the object closes. toJson writes all six keys in a fixed order.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Reads and writes one condition of the bankgiro lookup; VariableName and VariableValue are required. */
class Hamta01BG_nummer01_SelectTypeJsonAdapter(moshi: Moshi) : JsonAdapter<Hamta01BG_nummer01_SelectType>() {
    /**
     * Positions here are the indices selectName returns, from 0 for VariableName to 5 for
     * AdditionalInfo; reordering them breaks the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "VariableName", "VariableNamePossibleValues", "Condition", "VariableValue", "Level", "AdditionalInfo")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
    private val possibleValuesAdapter: JsonAdapter<List<Hamta01BG_nummer01_VariableNamePossibleValues>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Hamta01BG_nummer01_VariableNamePossibleValues::class.java))
    private val conditionAdapter: JsonAdapter<ConditionType?> = moshi.adapter(ConditionType::class.java)
    /**
     * The boxed Long type lets Level be read and written as null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType)

    override fun fromJson(reader: JsonReader): Hamta01BG_nummer01_SelectType {
        val select = Hamta01BG_nummer01_SelectType()
        var name: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the JSON overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required string fails at once with unexpectedNull.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variableName", "VariableName", reader)
                1 -> select.variableNamePossibleValues = possibleValuesAdapter.fromJson(reader)
                2 -> select.condition = conditionAdapter.fromJson(reader)
                3 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variableValue", "VariableValue", reader)
                4 -> select.level = longAdapter.fromJson(reader)
                5 -> select.additionalInfo = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are passed over, name then value, so extra fields do not fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared is reported here, after endObject, as
        // missingProperty.
        select.variableName = name ?: throw Util.missingProperty("variableName", "VariableName", reader)
        select.variableValue = value ?: throw Util.missingProperty("variableValue", "VariableValue", reader)
        return select
    }

    override fun toJson(writer: JsonWriter, value: Hamta01BG_nummer01_SelectType?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("VariableName")
        stringAdapter.toJson(writer, value.variableName)
        writer.name("VariableNamePossibleValues")
        // Null fields are still named here; Moshi's writer drops such a name and its null unless
        // serializeNulls is on.
        possibleValuesAdapter.toJson(writer, value.variableNamePossibleValues)
        writer.name("Condition")
        conditionAdapter.toJson(writer, value.condition)
        writer.name("VariableValue")
        stringAdapter.toJson(writer, value.variableValue)
        writer.name("Level")
        longAdapter.toJson(writer, value.level)
        writer.name("AdditionalInfo")
        stringAdapter.toJson(writer, value.additionalInfo)
        writer.endObject()
    }
}
