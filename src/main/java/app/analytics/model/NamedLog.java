/*
 * Abstract base that adds a required name string to the inherited log, reading and writing it
 * after the parent's fields and folding it into equals and hashCode.
 */
package app.analytics.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ingestion.BaseLog;

public abstract class NamedLog extends BaseLog {
    public String name;

    @Override // ingestion.BaseLog
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // getString throws JSONException when "name" is missing, so every subclass parse needs
        // this key.
        this.name = json.getString("name");
    }

    @Override // ingestion.BaseLog
    public void toJson(JSONStringer stringer) throws JSONException {
        super.toJson(stringer);
        stringer.key("name").value(this.name);
    }

    @Override // ingestion.BaseLog
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means logs of different subclasses are never equal, even when they
        // share a name.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        String name = this.name;
        String otherName = ((NamedLog) o).name;
        if (name != null) {
            return name.equals(otherName);
        }
        if (otherName == null) {
            return true;
        }
        return false;
    }

    @Override // ingestion.BaseLog
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String name = this.name;
        return hashCode + (name != null ? name.hashCode() : 0);
    }
}
