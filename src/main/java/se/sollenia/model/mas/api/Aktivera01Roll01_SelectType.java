package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Aktivera01Roll01 request: the column it selects on, how, and the value.
 */
public class Aktivera01Roll01_SelectType {
    @Json(name = "VariableName") public String variableName;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String variableValue;
}
