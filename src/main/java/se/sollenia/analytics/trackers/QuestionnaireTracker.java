/*
 * Sends KYC questionnaire actions with elapsed-time bands; trackWebViewError routes web view
 * failures through trackKyc so they carry the same interval.
 */
package se.sollenia.analytics.trackers;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapHelpers;

public final class QuestionnaireTracker implements AnalyticsTrackers {

    public static void trackKyc(long startTime, String eventName, Map<String, String> data) {
        // Seconds since startTime, truncated: 120,999 ms gives 120, the top of 20 sec-2 min, and
        // 121 s or more is 2+ min.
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
        AnalyticsTrackers.tracker.getClass();
        AnalyticsTracker.trackAction(eventName, "kyc", params);
    }

    public static void trackWebViewError(long startTime, int errorCode, String error, String url, boolean isError) {
        // source is html-error when isError is set and navigation otherwise; errorCode is sent as
        // a decimal string.
        trackKyc(startTime, "QUESTIONNAIRE_WEBVIEW_ERROR", MapHelpers.mapOfPairs(new Pair("source",
                isError ? "html-error" : "navigation"), new Pair("error", error),
                new Pair("errorCode", String.valueOf(errorCode)), new Pair("url", url)));
    }

}
