/*
 * A named JSON value holding a double under "value". The type and name go through JsonValue first,
 * and equality compares bit patterns so that it stays consistent with hashCode.
 */
package app.json.value;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DoubleValue extends JsonValue {

    public double doubleValue;

    @Override
    public String typeName() {
        return "double";
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        doubleValue = jsonObject.getDouble("value");
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        super.toJson(json);
        json.key("value").value(doubleValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DoubleValue that = (DoubleValue) o;

        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==. This
        // matches the doubleToLongBits hash.
        return Double.compare(that.doubleValue, doubleValue) == 0;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(doubleValue);
        // Folds the 64-bit pattern into 32 bits by XOR-ing the high half into the low half.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
