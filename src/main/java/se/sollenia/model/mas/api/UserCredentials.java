package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Who calls a MAS service: the application and the channel it is sent through.
 */
public class UserCredentials {
    @Json(name = "ApplicationId") public String applicationId;
    @Json(name = "Channel") public String channel;

    public String getApplicationId() { return applicationId; }
    public void setApplicationId(String applicationId) { this.applicationId = applicationId; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }

    @Override
    public String toString() {
        return "{ ApplicationId: " + applicationId + ", Channel: " + channel + " }";
    }
}
