/*
 * HttpRequest for customer/messages/count that is never cached and keeps the client number it was
 * built with for toString.
 */
package api.requests;

import app.mas.request.MasConfig;

import se.sollenia.model.framework.HttpRequest;

import unnamed.AmountFormatter;

public final class CustomerMessagesCountRequest extends HttpRequest {
    @Override
    public final String path() {
        return "customer/messages/count";
    }

    @Override
    public final String url() {
        // Joins MasConfig.urlConfig.baseUrl with a slash and the text of path(), so a base of b
        // gives b/customer/messages/count. The two literals must be kept in step.
        return AmountFormatter.appendAndBuild(new StringBuilder(), MasConfig.urlConfig.baseUrl, "/customer/messages/count");
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    public CustomerMessagesCountRequest(int client) {
        this.client = client;
    }

    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{ client: ");
        return kotlinx.coroutines.internal.StringHelpers.appendAndBuild(s, client, " }");
    }

    public final int client;
}
