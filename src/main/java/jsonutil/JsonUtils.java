package jsonutil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

import app.json.model.JsonSerializable;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Writes [items] as an array of objects under [key]; a null list writes nothing. */
    public static void writeList(JSONStringer json, String key, List<? extends JsonSerializable> items)
            throws JSONException {
        if (items == null) {
            return;
        }
        json.key(key).array();
        for (JsonSerializable item : items) {
            json.object();
            item.toJson(json);
            json.endObject();
        }
        json.endArray();
    }
}
