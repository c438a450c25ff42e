/*
 * One selection condition: a variable name, a ConditionType comparison and a value, plus optional
 * possible values, level and extra text. Each field sits under a capitalised JSON key.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Hamta01BG_nummer01_SelectType {
    /**
     * This property, like variableValue, is lateinit, so both must be assigned before any read, or
     * the access throws UninitializedPropertyAccessException.
     */
    @Json(name = "VariableName")lateinit var variableName: String
    @Json(name = "VariableNamePossibleValues")var variableNamePossibleValues: List<Hamta01BG_nummer01_VariableNamePossibleValues>? = null
    @Json(name = "Condition")var condition: ConditionType? = null
    @Json(name = "VariableValue")lateinit var variableValue: String
    @Json(name = "Level")var level: Long? = null
    @Json(name = "AdditionalInfo")var additionalInfo: String? = null

    /**
     * All six fields are printed by value. Because two of them are lateinit, this throws on any
     * instance where variableName or variableValue is unset.
     */
    override fun toString(): String = buildString {
        append("{ VariableName: ")
            .append(this@Hamta01BG_nummer01_SelectType.variableName).append(", VariableNamePossibleValues: ")
            .append(this@Hamta01BG_nummer01_SelectType.variableNamePossibleValues).append(", Condition: ")
            .append(this@Hamta01BG_nummer01_SelectType.condition).append(", VariableValue: ")
            .append(this@Hamta01BG_nummer01_SelectType.variableValue).append(", Level: ")
            .append(this@Hamta01BG_nummer01_SelectType.level).append(", AdditionalInfo: ")
            .append(this@Hamta01BG_nummer01_SelectType.additionalInfo).append(" }")
    }
}
