/*
 * Reports NPS analytics: trackNpsTiming sends an action with the elapsed time in the same bands as
 * the other timing trackers, and trackNpsAction records the given dialogue action text.
 */
package se.sollenia.analytics.trackers;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapHelpers;

import result.VoidResult;

public final class NpsTracker implements AnalyticsTrackers {
    public final static NpsTracker instance = new NpsTracker();

    public static void trackNpsTiming(long startTime, String eventName, Map<String, String> data) {
        // Integer division gives whole seconds, so 20,999 ms counts as 20 and stays in 0-20 sec.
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
        params.putAll(data);
        VoidResult voidResult = VoidResult.INSTANCE;
        AnalyticsTrackers.tracker.getClass();
        AnalyticsTracker.trackAction(eventName, "nps", params);
    }

    public final void trackNpsAction(String text) {
        AnalyticsTrackers.tracker.getClass();
        // An instance method, reached through the shared instance field; it sends the text under
        // the action key.
        AnalyticsTracker.trackAction("NPS_DIALOGUE_ACTION", "nps", MapHelpers.mutableMapOf(new Pair("action", text)));
    }
}
