package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * One selection of a Skapa01Overfun_ftg01 request: a variable, a condition and a value.
 */
class Skapa01Overfun_ftg01_SelectType {
    @Json(name = "VariableName")lateinit var variableName: String
    @Json(name = "Condition")var condition: ConditionType? = null
    @Json(name = "VariableValue")lateinit var variableValue: String
}
