package se.sollenia.support.yourmeeting.model

import se.sollenia.ungdom.R

/**
 * How a meeting is held. OTHER covers types the app has no text or icon for.
 */
enum class MeetingType {
    ONLINE,
    OFFICE,
    OTHER;

    /** The type's name in a sentence, e.g. the calendar title. */
    fun getName(): Int? = label()

    /** The header above the meeting's details; null shows none. */
    fun label(): Int? = when (this) {
        ONLINE -> R.string.meeting_type_online
        OFFICE -> R.string.meeting_type_office
        OTHER -> null
    }

    /** The status line of a meeting card that is not cancelled. */
    fun statusTextRes(): Int? = when (this) {
        ONLINE -> R.string.meeting_status_online
        OFFICE -> R.string.meeting_status_office
        OTHER -> null
    }

    fun iconRes(): Int? = when (this) {
        ONLINE -> R.drawable.ic_meeting_online
        OFFICE -> R.drawable.ic_branch_office
        OTHER -> null
    }
}
