package se.sollenia.common.deeplinking.waitingactions

import kotlinx.parcelize.Parcelize

/** Opens the support screen, its inbox, a new message, or the booking of a meeting. */
sealed class SupportAction(val id: Id) : WaitingAction {
    enum class Id { OVERVIEW, INBOX, NEW_MESSAGE }

    @Parcelize
    data object SupportInbox : SupportAction(Id.INBOX)

    @Parcelize
    data object WriteNewMessage : SupportAction(Id.NEW_MESSAGE)

    /** Continues the booking of the meeting type at [yourMeetingTypeIndex] of the guide [title]. */
    @Parcelize
    data class BookMeeting(val title: String?, val yourMeetingTypeIndex: Int, val url: String) :
        SupportAction(Id.OVERVIEW)
}
