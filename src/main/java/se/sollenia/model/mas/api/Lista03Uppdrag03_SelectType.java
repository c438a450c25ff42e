package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Lista03Uppdrag03 request: the column it selects on, how, and the value.
 */
public class Lista03Uppdrag03_SelectType {
    @Json(name = "VariableName") public String column;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;
}
