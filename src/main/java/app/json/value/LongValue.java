/*
 * A named JSON value holding a long under "value". The type and name go through JsonValue first,
 * and equality and hashing combine the name with the number.
 */
package app.json.value;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class LongValue extends JsonValue {

    public long longValue;

    @Override
    public String typeName() {
        return "long";
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        longValue = jsonObject.getLong("value");
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        super.toJson(json);
        json.key("value").value(longValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LongValue longValue1 = (LongValue) o;

        return longValue == longValue1.longValue;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit long into an int by XOR-ing its high 32 bits into its low 32 bits.
        result = 31 * result + (int) (longValue ^ (longValue >>> 32));
        return result;
    }
}
