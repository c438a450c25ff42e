package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One selection of a Tabort11Filerftg01 request: a variable (FILESTODELETE, FILE_TYPE), a condition and a
 * value.
 */
public class Tabort11Filerftg01_SelectType {
    @Json(name = "VariableName") public String name;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ConditionType getCondition() { return condition; }
    public void setCondition(ConditionType condition) { this.condition = condition; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
