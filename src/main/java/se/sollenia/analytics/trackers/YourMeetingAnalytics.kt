package se.sollenia.analytics.trackers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Analytics of the customer's meetings pages. */
object YourMeetingAnalytics {
    /** Where a meetings page was opened from; its tracking name goes with the page view. */
    @Parcelize
    enum class Origin(val trackingName: String) : Parcelable {
        SOFI("sofi"),
    }
}
