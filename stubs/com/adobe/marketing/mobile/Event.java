// Stand-in for Adobe's marketing SDK (see MobileCore): an analytics event and its builder.
package com.adobe.marketing.mobile;

import java.util.Map;

/**
 * Keeps an event's name, type, source and data as set through its builder; unlike the SDK's class,
 * this stub offers no getters to read them back.
 */
public final class Event {
    private final String name;
    private final String type;
    private final String source;
    private final Map<String, Object> eventData;

    private Event(String name, String type, String source, Map<String, Object> eventData) {
        this.name = name;
        this.type = type;
        this.source = source;
        this.eventData = eventData;
    }

    public static final class Builder {
        private final String name;
        private final String type;
        private final String source;
        private Map<String, Object> eventData;

        public Builder(String name, String type, String source) {
            this.name = name;
            this.type = type;
            this.source = source;
        }

        public Builder setEventData(Map<String, Object> data) {
            eventData = data;
            return this;
        }

        public Event build() {
            return new Event(name, type, source, eventData);
        }
    }
}
