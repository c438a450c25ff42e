package ingestion;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import app.json.model.JsonSerializable;

/**
 * An analytics log, tagged with its type. A log is read only from an object of its own type, and
 * two logs of the same class are equal when their subclasses' fields are.
 */
public abstract class BaseLog implements JsonSerializable {
    public abstract String getType();

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        String type = json.getString("type");
        if (!type.equals(getType())) {
            throw new JSONException("Invalid type: " + type);
        }
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        json.key("type").value(getType());
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return getType().hashCode();
    }
}
