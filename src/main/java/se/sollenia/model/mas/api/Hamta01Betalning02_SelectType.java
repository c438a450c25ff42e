package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Hamta01Betalning02 request: the column it selects on, how, and the value.
 */
public class Hamta01Betalning02_SelectType {
    @Json(name = "VariableName") public String name;
    @Json(name = "Condition") public ConditionType operator;
    @Json(name = "VariableValue") public String filter;
}
