package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Uppdatera01Bunt03 request: the column it selects on, how, and the value.
 */
public class Uppdatera01Bunt03_SelectType {
    @Json(name = "VariableName") public String key;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;
}
