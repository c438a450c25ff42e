/*
 * Models an analytics event log: a named log plus an event UUID and an optional list of typed
 * property values. fromJson reads the parent's fields first, then "id" and the "typedProperties"
 * array, and picks a JsonValue subclass for each element from its "type" tag. toJson writes the
 * same keys in the same order. equals and hashCode combine the parent's result with both fields,
 * so two logs match only when class, parent fields, id and property list all match.
 */
package app.analytics.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import jsonutil.JsonUtils;
import app.json.value.BooleanValue;
import app.json.value.DateTimeValue;
import app.json.value.DoubleValue;
import app.json.value.JsonValue;
import app.json.value.LongValue;
import app.json.value.StringValue;

public final class EventLog extends NamedLog {
    public UUID eventId;
    /**
     * Null when the JSON has no "typedProperties" array; an empty array gives an empty list, so
     * the two cases stay distinct after parsing.
     */
    public List<JsonValue> properties;

    @Override // ingestion.BaseLog
    public final String getType() {
        return "event";
    }

    @Override // ingestion.BaseLog
    public final void fromJson(JSONObject json) throws JSONException {
        // Parent fields are read first; if a later step throws, they and any already-set eventId
        // keep their new values while properties keeps its old one.
        super.fromJson(json);
        // Malformed id text makes UUID.fromString throw IllegalArgumentException rather than
        // JSONException.
        this.eventId = UUID.fromString(json.getString("id"));
        // optJSONArray yields null both when the key is absent and when its value is not an array.
        JSONArray jsonArray = json.optJSONArray("typedProperties");
        ArrayList<JsonValue> arrayList;
        if (jsonArray != null) {
            arrayList = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object carrying a "type" string; otherwise getJSONObject
                // or getString throws JSONException and the whole parse stops.
                JSONObject jSONObject = jsonArray.getJSONObject(i);
                String string = jSONObject.getString("type");
                JsonValue jsonValue;
                if ("boolean".equals(string)) {
                    jsonValue = new BooleanValue();
                } else if ("dateTime".equals(string)) {
                    jsonValue = new DateTimeValue();
                } else if ("double".equals(string)) {
                    jsonValue = new DoubleValue();
                } else if ("long".equals(string)) {
                    jsonValue = new LongValue();
                } else {
                    // Only five tags are accepted; for example "int" reaches here and fails with
                    // "Unsupported type: int".
                    if (!"string".equals(string)) {
                        throw new JSONException("Unsupported type: " + string);
                    }
                    jsonValue = new StringValue();
                }
                // The chosen value reads its remaining fields from the same element object that
                // carried the tag.
                jsonValue.fromJson(jSONObject);
                arrayList.add(jsonValue);
            }
        } else {
            arrayList = null;
        }
        this.properties = arrayList;
    }

    @Override // ingestion.BaseLog
    public final void toJson(JSONStringer stringer) throws JSONException {
        // Parent keys are written before "id", matching the order fromJson reads them.
        super.toJson(stringer);
        stringer.key("id").value(this.eventId);
        // Written under the same key fromJson reads, so the output can be parsed back.
        JsonUtils.writeList(stringer, "typedProperties", this.properties);
    }

    @Override // ingestion.BaseLog, app.analytics.model.NamedLog
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires o to be exactly an EventLog before super.equals compares the inherited fields.
        if (o == null || EventLog.class != o.getClass() || !super.equals(o)) {
            return false;
        }
        EventLog eventLog = (EventLog) o;
        UUID uuid = this.eventId;
        if (uuid != null ? !uuid.equals(eventLog.eventId) : eventLog.eventId != null) {
            return false;
        }
        List<JsonValue> properties = this.properties;
        if (properties != null) {
            // List.equals compares element by element in order, so the same properties in a
            // different order are unequal.
            return properties.equals(eventLog.properties);
        }
        if (eventLog.properties == null) {
            return true;
        }
        return false;
    }

    @Override // ingestion.BaseLog, app.analytics.model.NamedLog
    public final int hashCode() {
        // Worked example: a parent hash of 1 with a null id and a null list gives (1*31+0)*31+0 =
        // 961; null fields add 0, matching equals, which treats two nulls as equal.
        int hashCode = super.hashCode() * 31;
        UUID uuid = this.eventId;
        int hashCode2 = (hashCode + (uuid != null ? uuid.hashCode() : 0)) * 31;
        List<JsonValue> list = this.properties;
        return hashCode2 + (list != null ? list.hashCode() : 0);
    }
}
