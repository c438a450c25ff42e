package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One condition of the Uppdatera01Overfor02 request: the column it selects on, how, and the value.
 */
public class Uppdatera01Overfor02_SelectType {
    @Json(name = "VariableName") public String variableName;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String variableValue;
}
