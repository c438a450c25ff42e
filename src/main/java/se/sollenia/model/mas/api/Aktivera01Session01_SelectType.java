package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Aktivera01Session01 request: the column it selects on, how, and the value.
 */
public class Aktivera01Session01_SelectType {
    @Json(name = "VariableName") public String name;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;
}
