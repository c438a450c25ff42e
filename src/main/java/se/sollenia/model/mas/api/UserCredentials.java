package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Who calls a MAS service: the application and the channel it is sent through, and at login the user,
 * the password, the login and client types and the one-time code.
 */
public class UserCredentials {
    @Json(name = "ApplicationId") public String applicationId;
    @Json(name = "Channel") public String channel;
    @Json(name = "UserId") public String userId;
    @Json(name = "Password") public String password;
    @Json(name = "LoginType") public String loginType;
    @Json(name = "ClientType") public String clientType;
    @Json(name = "OneTimeCode") public String oneTimeCode;

    public String getApplicationId() { return applicationId; }
    public void setApplicationId(String applicationId) { this.applicationId = applicationId; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }

    @Override
    public String toString() {
        return "{ ApplicationId: " + applicationId + ", Channel: " + channel + " }";
    }
}
