/*
 * Sends a P-Lot upload completion event with a result label and both file counts as strings.
 */
package se.sollenia.analytics.trackers;

import kotlin.Pair;
import kotlin.collections.MapHelpers;

public final class PlotUploadTracker implements AnalyticsTrackers {
    public final static PlotUploadTracker instance = new PlotUploadTracker();

    public final void trackPlotUpload(int success, int fails) {
        String value;
        // Any run without failures counts as success, even with zero files. With failures, no
        // successes gives failed; otherwise, for example 3 ok and 1 failed, the result is
        // success-failed.
        if (fails == 0) {
            value = "success";
        }
        else {
            value = success == 0 ? "failed" : "success-failed";
        }
        AnalyticsTrackers.tracker.getClass();
        AnalyticsTracker.trackEvent("PLOT_UPLOAD_COMPLETED", "P-Lot", MapHelpers.mapOf(
                new Pair("result", value), new Pair("num-files-success", String.valueOf(success)),
                new Pair("num-files-failed", String.valueOf(fails))));
    }
}
