package se.sollenia.network.api.customerservice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A topic of the customer service guides, shown as a tile with its icon. */
@Parcelize
data class Category(
    val id: Int,
    val title: String,
    val icon: Icon,
) : Parcelable {
    @Parcelize
    data class Icon(val url: String?) : Parcelable
}

/** A guide as listed: its id and title. */
data class Guide(
    val id: Int,
    val title: String,
)

data class ListCategoriesResponse(
    val categories: List<Category>?,
)

/** One page of guides; totalCount counts all guides that match, over every page. */
data class ListGuidesResponse(
    val guides: List<Guide>,
    val totalCount: Int,
)

/**
 * A guide in full: its text, the questions (options) it asks, and related guides; the meetings
 * that can be booked on its topic, and whether a secure message may be written about it.
 */
data class GuideDetails(
    val id: Int,
    val title: String?,
    val body: String?,
    val options: List<Option>?,
    val guides: List<Guide>?,
    val meetingBookings: List<YourMeetingBooking> = emptyList(),
    val secureMessage: String? = null,
) {
    /** The secure messages queue a new message about this guide goes to: [secureMessage], under the screen's name. */
    val malooQueue get() = secureMessage

    /** A meeting type to book ([bookingId]), in the booking service's [environment]. */
    data class YourMeetingBooking(val environment: Environment, val bookingId: String) {
        enum class Environment { PROD, TEST }
    }
}

/** An answer to a guide's question; its details are fetched when the user picks it. */
data class Option(
    val id: String,
    val name: String,
    var details: GuideDetails?,
)

/** The ways to reach customer service about a guide. */
data class ListContactMethodsResponse(val contactMethods: List<NetworkContactMethod>) {
    /** A way of contact of [type] ("phone", ...), and where it leads. */
    data class NetworkContactMethod(val type: String, val description: String, val subTitle: String?, val exits: List<Exit>)

    data class Exit(val action: Action) {
        data class Action(val phone: Phone)
        data class Phone(val number: String?)
    }
}
