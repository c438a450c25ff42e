/*
 * Sends an extra instalment action with the elapsed time as a coarse band, plus the caller's data.
 */
package se.sollenia.analytics.trackers;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapHelpers;

public final class ExtraInstalmentTracker {

    public static void trackExtraInstalment(long startTime, String eventName, Map<String, String> data) {
        // Whole seconds elapsed: 90,500 ms gives 90, which falls in 20 sec-2 min; negative values
        // fall through to 2+ min.
        long interval = (System.currentTimeMillis() - startTime) / 1000;
        String value;
        if (interval >= 0 && interval < 21) {
            value = "0-20 sec";
        }
        else if (interval >= 21 && interval < 121) {
            value = "20 sec-2 min";
        }
        else {
            value = "2+ min";
        }
        Map<String, String> params = MapHelpers.mutableMapOf(new Pair("interval", value));
        // The data is added after the band, so a caller key named interval replaces it.
        params.putAll(data);
        AnalyticsTrackers.tracker.getClass();
        AnalyticsTrackers.AnalyticsTracker.trackAction(eventName, "extra instalment", params);
    }

}
