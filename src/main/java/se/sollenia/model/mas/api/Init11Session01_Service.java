package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Init11Session01 operation (opens a MAS session), sent as "request".
 */
public class Init11Session01_Service {
    @Json(name = "UserCredentials") public UserCredentials credentials;

    public UserCredentials getCredentials() { return credentials; }
    public void setCredentials(UserCredentials credentials) { this.credentials = credentials; }
}
