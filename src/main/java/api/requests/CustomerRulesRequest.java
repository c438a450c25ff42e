/*
 * HttpRequest for customer/rules that is never cached and keeps the client number it was built
 * with for toString.
 */
package api.requests;

import app.mas.request.MasConfig;

import se.sollenia.model.framework.HttpRequest;

import unnamed.AmountFormatter;

public final class CustomerRulesRequest extends HttpRequest {
    @Override
    public final String path() {
        return "customer/rules";
    }

    @Override
    public final String url() {
        // Joins MasConfig.urlConfig.baseUrl with a slash and the text of path(), so a base of b
        // gives b/customer/rules. The two literals are written separately and must change
        // together.
        return AmountFormatter.appendAndBuild(new StringBuilder(), MasConfig.urlConfig.baseUrl, "/customer/rules");
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    public CustomerRulesRequest(int client) {
        this.client = client;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{ client: ");
        return kotlinx.coroutines.internal.StringHelpers.appendAndBuild(s, client, " }");
    }

    public final int client;
}
