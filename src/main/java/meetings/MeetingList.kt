package meetings

import se.sollenia.support.yourmeeting.model.Meeting

/**
 * The customer's booked meetings as the meetings repository holds them; a meeting's state and
 * read flag change in place.
 */
class MeetingList(val items: List<Meeting>)
