/*
 * A named JSON value holding a string under "value". The type and name go through JsonValue first,
 * and equality and hashing combine the name with the text, allowing either to be null.
 */
package app.json.value;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class StringValue extends JsonValue {

    public String stringValue;

    @Override
    public String typeName() {
        return "string";
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        stringValue = jsonObject.getString("value");
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        super.toJson(json);
        json.key("value").value(stringValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        StringValue that = (StringValue) o;

        // Null-safe: two values with null strings and equal names are equal.
        return stringValue != null ? stringValue.equals(that.stringValue) : that.stringValue == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null string adds 0, matching the null case in equals.
        result = 31 * result + (stringValue != null ? stringValue.hashCode() : 0);
        return result;
    }
}
