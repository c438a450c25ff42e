// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package hits;

import com.adobe.marketing.mobile.services.HttpMethod;
import java.util.Map;

public final class OutboundRequest {
    public final String url;
    public final HttpMethod method;
    public final Map<String, String> headers;
    public final int connectTimeout;
    public final int readTimeout;

    public OutboundRequest(String url, HttpMethod method, Map<String, String> headers, int connectTimeout, int readTimeout) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}
