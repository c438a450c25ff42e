/*
 * HttpRequest for customer/threads that is never cached and keeps the client number it was built
 * with for toString.
 */
package api.requests;

import app.mas.request.MasConfig;

import se.sollenia.model.framework.HttpRequest;

import unnamed.AmountFormatter;

public final class CustomerThreadsRequest extends HttpRequest {
    @Override
    public final String path() {
        return "customer/threads";
    }

    @Override
    public final String url() {
        // Joins MasConfig.urlConfig.baseUrl with a slash and the text of path(), so a base of b
        // gives b/customer/threads. The two literals are written separately and must change
        // together.
        return AmountFormatter.appendAndBuild(new StringBuilder(), MasConfig.urlConfig.baseUrl, "/customer/threads");
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    public CustomerThreadsRequest(int client) {
        this.client = client;
    }

    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{ client: ");
        return kotlinx.coroutines.internal.StringHelpers.appendAndBuild(s, client, " }");
    }

    public final int client;
}
