package se.sollenia.support.yourmeeting.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One booked meeting with the bank. state and read change in place when the meeting is cancelled
 * or opened.
 * A screen hands it to the next in its arguments.
 */
@Parcelize
data class Meeting(
    val meetingId: String,
    val numericId: Long,
    val title: String?,
    val meetingType: MeetingType,
    var state: State,
    var read: Boolean,
    val detailText: String,
    val fromTime: String?,
    val untilTime: String?,
    val timeZone: String?,
    val location: String?,
    val address: String?,
    val description: String?,
    val openingsHoursInformation: String?,
    val rescheduleUrl: String?,
    val cancelUrl: String?,
    val financialSituationUrl: String?,
    /** The start date as the meeting list shows it. */
    val startDate: String,
) : Parcelable {
    /** The meeting's id, as the cancel dialog's listener reads it. */
    val id: String get() = meetingId
}
