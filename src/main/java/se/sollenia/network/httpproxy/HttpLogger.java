package se.sollenia.network.httpproxy;

import logging.Logger2;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String message) {
        // The tag is set before each message, so every line goes out under "OkHttp".
        Logger2.Delegate logger = Logger2.instance;
        logger.tag("OkHttp");
        logger.log(message);
    }
}
