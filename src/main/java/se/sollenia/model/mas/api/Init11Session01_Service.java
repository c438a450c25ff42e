package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Init11Session01 operation (opens a MAS session), sent as "request" and answered as "d"
 * with its result.
 */
public class Init11Session01_Service {
    @Json(name = "UserCredentials") public UserCredentials credentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;

    public UserCredentials getCredentials() { return credentials; }
    public void setCredentials(UserCredentials credentials) { this.credentials = credentials; }
    public ResultInfo getResultInfo() { return resultInfo; }
}
