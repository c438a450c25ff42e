/*
 * StatusError variant for server replies that keeps a client number given at construction and,
 * once readHeaders has run, the Requestid header value.
 */
package api.requests;

import app.mas.request.StatusError;

import okhttp3.Response;

import se.sollenia.model.framework.SignalError;

public class ServerHttpErrorResponse extends StatusError {
    public ServerHttpErrorResponse(int client) {
        this.client = client;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{ client: ");
        s.append(client);
        s.append(", statusCode: ");
        s.append(statusCode);
        s.append(", contentLength: ");
        s.append(contentLength);
        s.append(", error: ");
        SignalError error = this.error;
        // As in the other error types, the error appears only as its hash code, or as null when
        // unset.
        return androidx.activity.result.StringAndViewHelpers.appendAndBuild(s, error != null ? Integer.valueOf(error.hashCode()) : null, " }");
    }

    public final int client;

    /** The service's Requestid header, which a failed delete's error is reported with. */
    public String errorDetails;

    @Override
    public void readHeaders(Response response) {
        errorDetails = response.header("Requestid");
    }
}
