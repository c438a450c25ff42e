/*
 * Sends one analytics event named by source, with a null second argument and a three-entry map
 * keyed error-code, message and service-path that holds statusCode, message and path.
 */
package se.sollenia.accounts.overview.p27.mvp;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import se.sollenia.analytics.trackers.AnalyticsTrackers;

public final class AccountsOverviewErrorTracker {

    public static final void trackError(String source, String statusCode, String message, String path) {
        Pair p1 = new Pair("error-code", statusCode);
        Pair p2 = new Pair("message", message);
        AnalyticsTrackers.AnalyticsTracker.trackEvent(source, null,
                MapsKt.mapOf(
                        p1,
                        p2,
                        new Pair("service-path", path)
                ));
    }
}
