/*
 * Sends each OkHttp interceptor log line to the shared TimberLogger delegate, tagged "OkHttp".
 */
package se.sollenia.network.httpproxy;

import logging.TimberLogger;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String message) {
        TimberLogger.Delegate logger = TimberLogger.instance;
        // The tag is set before every line.
        logger.tag("OkHttp");
        logger.log(message);
    }
}
