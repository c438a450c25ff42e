/*
 * A named JSON value holding a boolean. JsonValue checks the type and handles the name, and this
 * class adds the "value" key. Equality and hashing combine the name with the flag.
 */
package app.json.value;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * JSON object wrapping a {@link Boolean} value.
 */
public final class BooleanValue extends JsonValue {

    public boolean booleanValue;

    @Override
    public String typeName() {
        return "boolean";
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // Runs only after super.fromJson has confirmed the type is "boolean". A missing "value"
        // key raises JSONException.
        booleanValue = jsonObject.getBoolean("value");
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        super.toJson(json);
        json.key("value").value(booleanValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BooleanValue that = (BooleanValue) o;

        return booleanValue == that.booleanValue;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The flag adds 1 or 0 on top of 31 times the name's hash.
        result = 31 * result + (booleanValue ? 1 : 0);
        return result;
    }
}
