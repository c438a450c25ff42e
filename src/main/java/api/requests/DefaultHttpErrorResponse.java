/*
 * StatusError variant that takes no constructor arguments and whose client field is always 0.
 * toString prints the client with the inherited status code, content length and error, showing the
 * error only by its hash code.
 */
package api.requests;

import app.mas.request.StatusError;

import se.sollenia.model.framework.SignalError;

public class DefaultHttpErrorResponse extends StatusError {
    public DefaultHttpErrorResponse() {
        client = 0;
    }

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
        return androidx.activity.result.StringAndViewHelpers.appendAndBuild(s, error != null ? Integer.valueOf(error.hashCode()) : null, " }");
    }

    public final int client;
}
