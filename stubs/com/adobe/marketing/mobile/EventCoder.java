// Stand-in for Adobe's marketing SDK (see MobileCore): an event read back from its stored JSON form.
package com.adobe.marketing.mobile;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCoder {
    private EventCoder() {
    }

    public static Event decode(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new Event.Builder(object.optString("name"), object.optString("type"), object.optString("source")).build();
    }
}
