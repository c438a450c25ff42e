/*
 * Builds the broadcast for DateAlarmReceiver that carries a batch of important dates in a nested
 * bundle, with the first date's detail stored as a title extra that filterEquals also compares.
 */
package se.sollenia.feature.tools.dates

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

internal class DateAlarmIntent(context: Context, importantDates: ArrayList<ImportantDate>) :
    Intent(context, DateAlarmReceiver::class.java) {

    init {
        // The list must not be empty; an empty one throws here.
        putExtra(EXTRA_TITLE, importantDates[0].detail)
        putExtra("se.sollenia.enklafirman.extra_bundle", bundleOf("se.sollenia.enklafirman.extra_dates" to importantDates))
    }

    override fun filterEquals(other: Intent?): Boolean {
        return super.filterEquals(other) && other != null &&
                getStringExtra(EXTRA_TITLE) == other.getStringExtra(EXTRA_TITLE)
    }
}
