/*
 * Adjusts recorded-file replay for demo sessions: the authorization step is answered with fixed
 * data, a token grant is served from files and then given a fixed token, and status-only calls
 * succeed with 204. Every other request goes to the base handler.
 */
package app.offline;

import com.squareup.moshi.Moshi;

import app.mas.request.ClientStatusError;
import app.mas.request.OAuthAuthResponse;
import app.mas.request.OAuthGrantResponse;

import app.mas.response.ErrorResponse;

import se.sollenia.model.framework.HttpProxy;
import se.sollenia.model.mas2.api.OAuthAuthRspD;

public final class DemoOfflineRequestHandler extends OfflineRequestHandler {
    public DemoOfflineRequestHandler(OfflineFileSource offlineFileSource, Moshi moshi) {
        super(offlineFileSource, moshi);
    }

    @Override
    public final boolean serveOffline(HttpProxy.RequestResponsePair response) {
        ErrorResponse request = response.response;
        if (request instanceof OAuthAuthResponse) {
            ((OAuthAuthResponse)request).data = new OAuthAuthRspD(0, "offlineAuthCode", "");
            return true;
        }
        if (request instanceof OAuthGrantResponse) {
            boolean served = super.serveOffline(response);
            // The token is overwritten only when a recording was found and parsed; otherwise the
            // grant is left as it was and false is returned.
            if (served) {
                ((OAuthGrantResponse)request).responseData.token = "offlineToken";
            }
            return served;
        }
        return super.serveOffline(response);
    }

    @Override
    public final boolean tryServeResponse(HttpProxy.RequestResponsePair response) {
        ErrorResponse request = response.response;
        // Reached from the base serveOffline, which sends ClientStatusError calls here.
        if (request instanceof ClientStatusError) {
            ((ClientStatusError) request).statusCode = 204;
            return true;
        }
        return false;
    }
}
