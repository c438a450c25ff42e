/*
 * Maps a numeric sort type to a sort name and sends it as a sort event, taking the funds or
 * securities event and action names from isFunds.
 */
package se.sollenia.analytics.trackers;

import kotlin.Pair;
import kotlin.collections.MapHelpers;

public final class SortTypeTracker implements AnalyticsTrackers {

    public static void trackSortChange(int sortType, boolean isFunds) {
        String sortName;
        String eventName = isFunds ? "SORT_FUNDS" : "SORT_SECURITIES";
        String actionName = isFunds ? "Change Sorting Funds" : "Change Sorting Securities";
        // IDs 1 to 4 map to name, best_today, worst_today and highest_value; for example, 3 with
        // isFunds gives SORT_FUNDS with type worst_today.
        if (sortType == 1) {
            sortName = "name";
        }
        else if (sortType == 2) {
            sortName = "best_today";
        }
        else if (sortType == 3) {
            sortName =  "worst_today";
        }
        else {
            // Any other ID, such as 0 or 5, throws IllegalArgumentException before anything is
            // tracked.
            if (sortType != 4) {
                throw new IllegalArgumentException(androidx.activity.result.StringAndViewHelpers.concatenate("Not matching Sort Type for ID: ", sortType));
            }
            sortName = "highest_value";
        }
        AnalyticsTrackers.tracker.getClass();
        AnalyticsTracker.trackSort(eventName, actionName, MapHelpers.mutableMapOf(new Pair("type", sortName)));
    }

    /** trackSortChange under the name the ISK details screen calls it by. */
    public static void trackPerformanceRange(int sortType, boolean isFunds) {
        trackSortChange(sortType, isFunds);
    }

}
