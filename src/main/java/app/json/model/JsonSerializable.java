package app.json.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/** A value that reads itself from a JSON object and writes its keys into an open one. */
public interface JsonSerializable {
    void fromJson(JSONObject json) throws JSONException;

    void toJson(JSONStringer json) throws JSONException;
}
