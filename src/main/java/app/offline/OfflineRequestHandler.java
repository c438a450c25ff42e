/*
 * Answers HTTP calls from recorded JSON files. serveOffline turns the request path into a
 * sanitized name, lists the session folder, scores each matching .request.json file against the
 * live request body with countMatchingValues, and parses the paired .response.json file into the
 * call's response object. usedFiles carries state between calls, so repeated identical requests go
 * through equally scored recordings before one is reused. The session repository decides both the
 * root folder and the user folder, and subclasses supply tryServeResponse for status-only calls.
 */
package app.offline;

import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.StringAndViewHelpers;

import app.common.viewmodel.AppDependencies;
import app.common.viewmodel.DependenciesHolder;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import app.mas.response.ErrorResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.internal.StringHelpers;
import kotlinx.coroutines.internal.AppHelpers;

import app.mas.request.ClientStatusError;
import app.mas.request.UrlConfig;
import app.mas.request.MasConfig;

import metrics.Counts;

import demo.DemoComponent;

import se.sollenia.model.framework.HttpProxy;
import se.sollenia.model.framework.HttpRequest;
import se.sollenia.network.di.NetworkModule;

import okio.Buffer;
import okio.Okio;

import attest.AttestDataRepository;

import logging.AppLog;

public abstract class OfflineRequestHandler {
    /**
     * Read on every lookup: isDemo picks the demouser or offline root and, together with
     * userFolder, the subfolder.
     */
    public AttestDataRepository sessionManager;
    public final OfflineFileSource fileSource;
    public final Moshi moshi;
    /**
     * Parses both the live body and a recorded body into maps for scoring; it is built from its
     * own Moshi, not the injected one used to write and parse bodies.
     */
    public final JsonAdapter<Map<String, Object>> mapAdapter;
    /**
     * Request files already served by this handler, so repeated identical calls move on to other
     * recordings. The proxy clears it while offline mode is off.
     */
    public final HashSet usedFiles;

    public OfflineRequestHandler(OfflineFileSource fileSource, Moshi moshi) {
        this.mapAdapter = new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
        this.usedFiles = new HashSet();
        this.fileSource = fileSource;
        this.moshi = moshi;
        final NetworkModule networkModule = new NetworkModule();
        // The application context must implement DependenciesHolder, or this cast throws
        // ClassCastException; the session repository is then taken from a DemoComponent built on
        // those dependencies.
        final AppDependencies appDependencies = ((DependenciesHolder)fileSource.getContext().getApplicationContext()).getAppDependencies();
        Objects.requireNonNull(appDependencies);
        final AttestDataRepository repository = new DemoComponent(networkModule, appDependencies).attestRepository.get();
        AppHelpers.checkNotNullFromProvides(repository);
        this.sessionManager = repository;
    }

    /**
     * Compares two JSON maps and returns the total length of the compared values
     * together with the length of the values that are equal in both maps.
     */
    public static Counts countMatchingValues(final Map map, final Map otherMap) {
        // i sums the text length of values that are equal in both maps, and size sums the length
        // of every value compared, so matched over total is a character-weighted share.
        int i = 0;
        int size = 0;
        try {
            for (final Object element : map.entrySet()) {
                final Map.Entry entry = (Map.Entry) element;
                final String key = (String) entry.getKey();
                final Object value = entry.getValue();
                Counts counts;
                // Keys with a null value here add nothing. Only this map's keys drive the walk, so
                // extra keys in otherMap are ignored.
                if (value != null) {
                    final Object otherValue = otherMap.get(key);
                    // Nested objects on both sides are scored recursively, and their counts are
                    // added.
                    if (value instanceof Map && otherValue instanceof Map) {
                        counts = countMatchingValues((Map)value, (Map)otherValue);
                        size += counts.total;
                        i += counts.matched;
                    }
                    else {
                        // Each element is compared against every element of the other list:
                        // ["ab","c"] against ["ab","c"] gives pairs (ab,ab) 2/2, (ab,c) 0/2,
                        // (c,ab) 0/1 and (c,c) 1/1, so total 6 and matched 3.
                        if (value instanceof List && otherValue instanceof List) {
                            for (final Object next : (List)value) {
                                final List list = (List)otherValue;
                                for(Object object: list) {
                                    if ((next instanceof Map) && (object instanceof Map)) {
                                        counts = countMatchingValues((Map)next, (Map)object);
                                        size += counts.total;
                                        i += counts.matched;
                                    }
                                    else {
                                        final String valueText = String.valueOf(next);
                                        final String otherText = String.valueOf(object);
                                        final String text = valueText;
                                        size += text.length();
                                        if (!text.equals(otherText)) {
                                            continue;
                                        }
                                        i += text.length();
                                    }
                                }
                            }
                        }
                        else {
                            // A key that is missing from otherMap, or null there, is skipped and
                            // does not count toward the total.
                            if (otherValue == null) {
                                continue;
                            }
                            // All other pairs compare as text, including a map or list against
                            // another type. Moshi reads JSON numbers as Double, so 100 on both
                            // sides becomes 100.0 and adds 5 to each count.
                            final String valueText = String.valueOf(value);
                            final String otherText = String.valueOf(otherValue);
                            final String text = valueText;
                            size += text.length();
                            if (!text.equals(otherText)) {
                                continue;
                            }
                            i += text.length();
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any exception ends the walk, and the counts gathered so far are returned.
            AppLog.tree.warn(ex, "Caught an ignored exception", new Object[0]);
        }
        return new Counts(size, i);
    }

    /**
     * Returns true only when a recorded response was parsed into call.response; an unreadable
     * folder, no matching file or a failed parse gives false.
     */
    public boolean serveOffline(final HttpProxy.RequestResponsePair call) {
        final ErrorResponse masRequest = call.response;
        if (masRequest instanceof ClientStatusError) {
            return this.tryServeResponse(call);
        }
        final HttpRequest httpRequest = call.request;
        final String[] split = httpRequest.path().split("/");
        String requestName;
        // The name is the last two path segments joined by an underscore, so a/b/c gives b_c; a
        // path with fewer than two segments is used whole.
        if (split.length < 2) {
            requestName = httpRequest.path();
        }
        else {
            final int length = split.length;
            requestName = String.format("%s_%s", split[length - 2], split[length - 1]);
        }
        final String url = httpRequest.url();
        final Uri parse = Uri.parse(url);
        final UrlConfig urlConfig = MasConfig.urlConfig;
        String name;
        // An empty name, as from an empty path, falls back to the URL's last path segment.
        if (TextUtils.isEmpty((CharSequence)requestName)) {
            name = parse.getLastPathSegment();
        }
        else {
            name = requestName;
        }
        String prefixedName = name;
        // Both prefix steps can apply, and the API root step works on the result of the first.
        if (url.contains("/ServiceFactory/PC_BANK/") && !url.contains("Tl_forsakring")) {
            prefixedName = StringHelpers.prefixed("PC_Bank", name);
        }
        if (url.contains(urlConfig.getApiRootUrl())) {
            prefixedName = StringHelpers.prefixed("PFM_", prefixedName);
        }
        // Dots, slashes, question marks and equals signs become underscores so the name can match
        // recorded file names: v1.0_cash_accounts becomes v1_0_cash_accounts.
        final String replace = prefixedName.replace(".", "_").replace("/", "_").replace("?", "_").replace("=", "_");
        final StringBuilder sb = new StringBuilder();
        final boolean demo = this.sessionManager.isDemo();
        sb.append(demo ? "demouser" : "offline");
        sb.append("/");
        sb.append(getUserFolder());
        final String folder = sb.toString();
        List<String> listFiles;
        try {
            listFiles = this.fileSource.listFiles(folder);
        }
        catch (IOException ex) {
            // An unreadable folder is treated as empty, which leads to a false result.
            listFiles = new ArrayList<String>();
        }
        // Score every recorded request by how closely its body matches the current one
        final LinkedHashMap<Object, Double> otherMap = new LinkedHashMap<Object, Double>();
        for (String fileName : listFiles) {
            // A plain substring test, so the name also matches any file name that merely contains
            // it.
            if (fileName.contains(replace) && fileName.contains(".request.json")) {
                try {
                    // Without a body every candidate scores 0, so the choice depends on listing
                    // order and usedFiles.
                    if (!httpRequest.hasBody()) {
                        otherMap.put(fileName, 0.0);
                        continue;
                    }
                    final Buffer buffer = new Buffer();
                    httpRequest.writeBody(this.moshi, JsonWriter.of(buffer));
                    final String body = buffer.readUtf8();
                    final String fileContent = this.readFileContent(fileName);
                    final JsonAdapter<Map<String, Object>> mapAdapter = this.mapAdapter;
                    final Counts countMatchingValues = countMatchingValues(mapAdapter.fromJson(body), mapAdapter.fromJson(fileContent));
                    double n;
                    // The score is matched over total, for example 3 / 6 = 0.5; a total of 0, as
                    // with two empty objects, scores 0 instead of NaN.
                    if (countMatchingValues.total == 0) {
                        n = 0.0;
                    }
                    else {
                        n = countMatchingValues.matched / (double)countMatchingValues.total;
                    }
                    otherMap.put(fileName, n);
                }
                catch (Exception ex2) {
                    // A candidate whose file or JSON can't be read is left out of scoring
                    // entirely.
                    AppLog.tree.warn(ex2, "Caught an ignored exception", new Object[0]);
                }
            }
        }
        double matched = 0.0;
        final List<Map.Entry> list = new ArrayList<Map.Entry>(otherMap.entrySet());
        // Highest score first; the sort is stable, so equal scores keep the listing order.
        if(list.size()>1) CollectionsKt.sortWith(list, Comparator.comparing((Map.Entry entry) -> (Double) entry.getValue()).reversed());
        InputStream openFile = null;
        String bestKey = null;
        // Take the first file not served yet; stop as soon as the score drops
        for (Map.Entry entry : list) {
            // If every top-scoring file was already used, the loop ends on the last of them and
            // that file is served again: with A 0.8 used, B 0.8 used and C 0.5, B is picked.
            if (matched > (Double) entry.getValue()) {
                break;
            }
            matched = (Double) entry.getValue();
            bestKey = (String) entry.getKey();
            if (!this.usedFiles.contains(bestKey)) {
                break;
            }
        }
        String responseFile;
        // With no candidates bestKey stays null. The pick is marked used before its response is
        // opened, so a failed open still moves the next call on.
        if (!TextUtils.isEmpty((CharSequence)bestKey)) {
            this.usedFiles.add(bestKey);
            responseFile = bestKey.replace(".request.json", ".response.json");
        }
        else {
            responseFile = null;
        }
        if (responseFile != null) {
            try {
                final StringBuilder responsePath = new StringBuilder();
                responsePath.append(this.sessionManager.isDemo() ? "demouser" : "offline");
                responsePath.append("/");
                responsePath.append(this.getUserFolder());
                responsePath.append("/");
                responsePath.append(responseFile);
                openFile = this.fileSource.openFile(responsePath.toString());
                // Parsing fills the call's response object. True is returned only if this finishes
                // without throwing, and the finally block still closes the stream.
                masRequest.parseBody(this.moshi, JsonReader.of(Okio.buffer(Okio.source(openFile))));
                return true;
            }
            catch (Exception ex3) {
                AppLog.tree.warn(ex3, "Caught an ignored exception when trying to open the file above", new Object[0]);
            }
            finally {
                if (openFile != null) {
                    try {
                        openFile.close();
                    }
                    catch (Exception ex4) {
                        ex4.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles ClientStatusError calls, which serveOffline sends here before any file lookup; its
     * result is returned as is.
     */
    public abstract boolean tryServeResponse(final HttpProxy.RequestResponsePair p0);

    public final String readFileContent(final String fileName) throws IOException {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.sessionManager.isDemo() ? "demouser" : "offline");
        sb.append("/");
        sb.append(this.getUserFolder());
        sb.append("/");
        sb.append(fileName);
        final InputStream openFile = this.fileSource.openFile(sb.toString());
        // The whole file is read as a single token, so spaces and newlines are kept in the
        // returned text.
        final Scanner scanner = new Scanner(openFile).useDelimiter("\\A");
        // Starts empty, so an empty file returns an empty string; with the \A delimiter the loop
        // runs at most once.
        String content = "";
        try {
            while (scanner.hasNext()) {
                final StringBuilder builder = StringAndViewHelpers.builderOf(content);
                builder.append(scanner.next());
                content = builder.toString();
            }
        }
        finally {
            // Closing the Scanner also closes the stream it wraps.
            scanner.close();
        }
        return content;
    }

    public final String getUserFolder() {
        // Demo sessions use the per-user folder from the session. Otherwise AppHelpers.offlineUserFolder is used, and a
        // null there throws NullPointerException.
        if (this.sessionManager.isDemo()) {
            return this.sessionManager.userFolder(this.fileSource.getContext());
        }
        final String folder = AppHelpers.offlineUserFolder;
        Objects.requireNonNull(folder);
        return folder;
    }
}
