package se.sollenia.model.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.net.CookieManager;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import app.mas.response.ErrorResponse;
import app.task.TaskRunnable;
import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Sends backend calls: each request goes out on a worker thread (the TaskRunnable that takes the
 * proxy, the pair and its message), and its answer comes back to {@link #handleMessage} on the
 * main thread, where the response runs. Subclasses add headers, offline answers and error rules.
 */
public abstract class HttpProxy extends Handler {
    /** The message of a call that never got an answer (no connection, timeout, cancelled). */
    public static final String CONNECTION_ERROR = "Det går inte att nå servern just nu. Försök gärna igen om en liten stund.";
    /** The first line of the message of a call that the server refused. */
    public static final String SERVER_ERROR = "Serverfel";
    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    /** The platform's own user agent, which the app's comes after. */
    public static final String userAgentPrefix = System.getProperty("http.agent", "");

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /** A request and the response that its answer fills. */
    public static final class RequestResponsePair {
        public final HttpRequest request;
        public final ErrorResponse response;

        public RequestResponsePair(HttpRequest request, ErrorResponse response) {
            this.request = request;
            this.response = response;
        }
    }

    protected final Context context;
    public CookieManager cookieManager = new CookieManager();
    protected OkHttpClient client;
    /** Calls sent and not yet handled on the main thread. */
    protected int pendingCount;
    /** Runs once when the last pending call has been handled. */
    protected Runnable _idleCallback;
    /** Reads the answers and writes the bodies. */
    @Inject
    public Moshi callbackSink;

    public HttpProxy(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Reads downloaded files' answers: the same Moshi as the other answers. */
    protected Moshi getDownloadSink() {
        return callbackSink;
    }

    /** Fails the call with the given message and hands it back to the main thread. */
    public static void fail(RequestResponsePair pair, Message message, String text) {
        SignalError error = new SignalError();
        error.setMessage(text);
        pair.response.error = error;
        message.sendToTarget();
    }

    public final void send(HttpRequest request, ErrorResponse response) {
        sendRequest(request, response);
    }

    public void sendRequest(HttpRequest request, ErrorResponse response) {
        RequestResponsePair pair = new RequestResponsePair(request, response);
        pendingCount++;
        WORKERS.execute(new TaskRunnable(this, pair, obtainMessage(0, pair), 7));
    }

    public String getUserAgent() {
        return userAgentPrefix;
    }

    public OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(cookieManager));
    }

    public synchronized OkHttpClient getClient(RequestResponsePair pair) {
        if (client == null) {
            client = createClientBuilder().build();
        }
        return client;
    }

    /** Cancels the calls in flight, then runs the action. */
    public abstract void cancelAllThenRun(Runnable runnable);

    public abstract void clearAppState();

    public abstract void clearCookiesExceptSession();

    /** Offline (demo) mode was switched off: the offline session's cookies and tokens go. */
    protected void onLeaveOfflineMode() {
        clearCookiesExceptSession();
    }

    /** Answers the call from offline files instead of the network; true when it did. */
    public boolean handleOfflineMessage(Message message) {
        return false;
    }

    public void addRequestHeaders(Request.Builder builder, RequestResponsePair pair) {
        builder.header("User-Agent", getUserAgent());
        pair.request.addHeaders(builder);
    }

    /** A call with form parameters posts them; one with a body sends its JSON under its method. */
    public void attachRequestBody(Request.Builder builder, RequestResponsePair pair) throws IOException {
        HttpRequest request = pair.request;
        Map<String, String> params = request.getParams();
        RequestBody body;
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            Buffer buffer = new Buffer();
            JsonWriter writer = JsonWriter.of(buffer);
            request.writeBody(callbackSink, writer);
            writer.close();
            body = RequestBody.create(buffer.readByteString(), mediaType);
        }
        builder.method(request.method().name().toUpperCase(Locale.ROOT), body);
    }

    public boolean isAcceptableResponse(RequestResponsePair pair, Response response) {
        return response.isSuccessful();
    }

    public void parseResponseBody(RequestResponsePair pair, Response response) throws IOException {
        pair.response.parseBody(callbackSink, JsonReader.of(response.body().source()));
    }
}
