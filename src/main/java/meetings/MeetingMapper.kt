/*
 * Turns the meetings service's list into the app's MeetingList, one Meeting per network meeting,
 * in the same order. A type name the app doesn't know becomes OTHER. A cancelled meeting becomes
 * CANCELLED and any other becomes BOOKED. Each optional page path is appended to baseUrl.
 */
package meetings

import se.sollenia.network.api.yourmeeting.NetworkMeeting
import se.sollenia.support.yourmeeting.model.Meeting
import se.sollenia.support.yourmeeting.model.MeetingType
import se.sollenia.support.yourmeeting.model.State

/** The service's meetings as the app's; each page's path is joined to the bank's address. */
object MeetingMapper {
    /**
     * The path is appended with no separator: base "B/" and path "r/1" give "B/r/1". A null path
     * stays null rather than becoming baseUrl alone.
     */
    fun map(meetings: List<NetworkMeeting>, baseUrl: String) = MeetingList(meetings.map {
        // startDate takes the first ten characters of fromTime. A null fromTime gives an empty
        // string, and a fromTime shorter than ten characters is kept whole.
        Meeting(
            meetingId = it.id,
            numericId = it.numericId,
            title = it.title,
            meetingType = MeetingType.entries.find { type -> type.name == it.type } ?: MeetingType.OTHER,
            state = if (it.cancelled) State.CANCELLED else State.BOOKED,
            read = it.read,
            detailText = it.detailText,
            fromTime = it.fromTime,
            untilTime = it.untilTime,
            timeZone = it.timeZone,
            location = it.location,
            address = it.address,
            description = it.description,
            openingsHoursInformation = it.openingHours,
            rescheduleUrl = it.reschedulePath?.let(baseUrl::plus),
            cancelUrl = it.cancelPath?.let(baseUrl::plus),
            financialSituationUrl = it.financialSituationPath?.let(baseUrl::plus),
            // The date part of the ISO start time, e.g. "2026-12-16".
            startDate = it.fromTime.orEmpty().take(10),
        )
    })
}
