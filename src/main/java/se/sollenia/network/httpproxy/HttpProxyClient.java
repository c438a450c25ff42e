/*
 * Final subclass of OAuthHttpProxy; its constructor passes the Context up.
 */
package se.sollenia.network.httpproxy;

import android.content.Context;

import app.http.StampedLabel;

public final class HttpProxyClient extends OAuthHttpProxy {
   public HttpProxyClient(Context context, StampedLabel stampedLabel) {
      super(context);
   }
}
