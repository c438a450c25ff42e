/*
 * Base class for named, typed JSON values. Subclasses supply typeName and add their own "value"
 * key after calling super. On write, "type" and "name" therefore come first, and on read the type
 * is checked before anything else is read.
 */
package app.json.value;

import app.json.model.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public abstract class JsonValue implements JsonSerializable {

    public String name;

    public abstract String typeName();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // On a mismatch, for example reading {"type":"long"} into a BooleanValue, the exception is
        // thrown before name is assigned, so no field changes.
        if (!jsonObject.getString("type").equals(typeName())) {
            throw new JSONException("Invalid type");
        }

        name = jsonObject.getString("name");
    }

    @Override
    public void toJson(JSONStringer json) throws JSONException {
        json.key("type").value(typeName());
        json.key("name").value(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, values of different subclasses that share a
        // name are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        JsonValue jsonValue = (JsonValue) o;

        return name != null ? name.equals(jsonValue.name) : jsonValue.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
