/*
 * Holds one filter of a Kolla11Buntftg01 request, where the Java names key and value travel as
 * VariableName and VariableValue.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One selection of a Kolla11Buntftg01 request: a variable, a condition and a value.
 */
public class Kolla11Buntftg01_SelectType {
    @Json(name = "VariableName") public String key;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;

    public String getKey() { return key; }
    /**
     * Setters store the argument as given, with no check, so a null or empty value passes through.
     */
    public void setKey(String key) { this.key = key; }
    public ConditionType getCondition() { return condition; }
    public void setCondition(ConditionType condition) { this.condition = condition; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
