package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * One selection of a Lista01Uppdrag01 request: a column (USER_ID, UPPDRAG_TYP, SORT_ORDER), a
 * condition and a value.
 */
public class Lista01Uppdrag01_SelectType {
    @Json(name = "VariableName") public String column;
    @Json(name = "Condition") public ConditionType condition;
    @Json(name = "VariableValue") public String value;

    public String getColumn() { return column; }
    public void setColumn(String column) { this.column = column; }
    public ConditionType getCondition() { return condition; }
    public void setCondition(ConditionType condition) { this.condition = condition; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
