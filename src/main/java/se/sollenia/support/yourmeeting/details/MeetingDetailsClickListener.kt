/*
 * Routes a click by an integer type code, and `data` must match that code. For type 0 it must be a
 * `MeetingDetailsFragment`, and for any other type it must be a `(View?) -> Unit`, or the cast
 * throws `ClassCastException`. Type 0 logs an analytics event, then starts the calendar's insert
 * screen filled from the fragment's meeting.
 */
package se.sollenia.support.yourmeeting.details

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import app.extensions.toDateTime
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.support.yourmeeting.model.MeetingType
import se.sollenia.ungdom.R

/**
 * Type 0 adds the meeting shown in [MeetingDetailsFragment] to the calendar;
 * any other type forwards the click to the lambda held in [data].
 */
class MeetingDetailsClickListener(
    private val type: Int,
    private val data: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = data as MeetingDetailsFragment
                AnalyticsTrackers.trackEvent("MEETING_ADD_CALENDAR", "your meeting", emptyMap())

                // The title is the calendar-title format string with the meeting date and the
                // localized meeting-type label filled in, formatted in the default locale.
                val title = String.format(
                    fragment.getString(R.string.meeting_details_calendar_title),
                    fragment.meetingDetails.date,
                    AdapterState.meetingTypeLabel(fragment.meetingDetails.type, fragment.requireContext()),
                )
                val context = fragment.requireContext()
                // Only `ONLINE` meetings get an event location. It is the phone-meeting text with
                // the number, or a fallback string when the number is null or empty. Every other
                // type gets an empty string.
                val location = when (fragment.meetingDetails.type) {
                    MeetingType.ONLINE -> {
                        val phoneNumber = fragment.meetingDetails.phoneNumber
                        if (phoneNumber.isNullOrEmpty()) {
                            context.getString(R.string.meeting_details_phone_fallback)
                        } else {
                            String.format(context.getString(R.string.meeting_details_phone_meeting), phoneNumber)
                        }
                    }
                    else -> {
                        ""
                    }
                }
                // The meeting's own location goes into the event description, not the event
                // location; a null location becomes an empty string.
                val description = if (fragment.meetingDetails.location.isNullOrEmpty()) {
                    ""
                } else {
                    fragment.meetingDetails.location
                }
                // Begin and end are passed as epoch milliseconds, the form the calendar begin and
                // end time extras take.
                val startTime: Long = fragment.meetingDetails.startTime.toDateTime().millis
                val endTime: Long = fragment.meetingDetails.endTime.toDateTime().millis

                // `ACTION_INSERT` on the events URI opens a calendar editor prefilled and marked
                // busy, and the user still confirms the save. With no app to handle it,
                // `startActivity` throws `ActivityNotFoundException`.
                Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    .also {
                        fragment.startActivity(it)
                    }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val clickListener = data as (View?) -> Unit
                clickListener.invoke(v)
            }
        }
    }
}
