package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Kolla11Smsotp01 request: the column it selects on, how, and the value.
 */
public class Kolla11Smsotp01_SelectType {
    @Json(name = "VariableName") public String fieldName;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;
}
