/*
 * Sends a seb-id action carrying the error message and code of a MasError; any other throwable
 * produces an empty message.
 */
package se.sollenia.analytics.trackers;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapHelpers;

import se.sollenia.model.mas.adapter.model.MasError;

public final class SebIdErrorTracker {

    public static void trackError(String eventName, Throwable throwable) {
        Map extraParams = MapHelpers.emptyMap();
        String message = null;
        Pair[] pairs = new Pair[2];
        MasError masError = throwable instanceof MasError ? (MasError) throwable : null;
        if (masError != null) {
            message = masError.getMessage();
        }
        // This covers both a throwable that is not a MasError and a MasError whose getMessage
        // returns null.
        if (message == null) {
            message = "";
        }
        pairs[0] = new Pair("error", message);
        MasError codeError = throwable instanceof MasError ? (MasError) throwable : null;
        // When the throwable is not a MasError, the ternary yields null and String.valueOf turns
        // it into the text null, so the errorCode entry is always present.
        pairs[1] = new Pair("errorCode", String.valueOf(codeError != null ? codeError.getCode() : null));
        Map params = MapHelpers.mutableMapOf(pairs);
        params.putAll(extraParams);
        AnalyticsTrackers.tracker.getClass();
        AnalyticsTrackers.AnalyticsTracker.trackAction(eventName, "seb-id", params);
    }

}
