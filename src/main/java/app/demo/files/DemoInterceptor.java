package app.demo.files;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

import se.sollenia.network.demo.DemoModeMissingDataException;

/**
 * handle declares DemoModeMissingDataException, so callers must deal with it and cannot always
 * expect a Response.
 */
public interface DemoInterceptor {
    /**
     * If this interceptor should handle the stated request
     * @return true if the interceptor handle the request.
     */
    boolean canHandle(Request request);

    /**
     * Handles a request.
     * @param request that should be intercepted.
     * @return the response for the request.
     */
    Response handle(Request request, Context context) throws DemoModeMissingDataException;
}
