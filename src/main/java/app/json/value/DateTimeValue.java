/*
 * A named JSON value holding a Date, stored as a string under "value" and converted by
 * JsonDateFormat on both read and write. The type and name go through JsonValue first.
 */
package app.json.value;

import java.util.Date;

import app.json.util.JsonDateFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DateTimeValue extends JsonValue {

    public Date dateValue;

    @Override
    public String typeName() {
        return "dateTime";
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        dateValue = JsonDateFormat.parse(jsonObject.getString("value"));
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        super.toJson(json);
        json.key("value").value(JsonDateFormat.format(dateValue));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DateTimeValue that = (DateTimeValue) o;

        // Null-safe: two values with null dates and equal names are equal.
        return dateValue != null ? dateValue.equals(that.dateValue) : that.dateValue == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null date adds 0, matching the null case in equals.
        result = 31 * result + (dateValue != null ? dateValue.hashCode() : 0);
        return result;
    }
}
