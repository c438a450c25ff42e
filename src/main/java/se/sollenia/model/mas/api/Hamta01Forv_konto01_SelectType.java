package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Hamta01Forv_konto01 request: the column it selects on, how, and the value.
 */
public class Hamta01Forv_konto01_SelectType {
    @Json(name = "VariableName") public String variableName;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String variableValue;
}
