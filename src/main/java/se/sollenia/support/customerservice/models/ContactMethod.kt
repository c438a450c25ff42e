package se.sollenia.support.customerservice.models

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A way to reach customer service that a guide offers. [title] is the string resource that names
 * it in the list.
 */
sealed class ContactMethod : Parcelable {
    @get:StringRes
    abstract val title: Int

    fun titleResId(): Int = title

    /** Calling in: one numbered exit per phone line of the guide. */
    @Parcelize
    data class Phone(override val title: Int, val exits: List<Exit.Phone>) : ContactMethod()

    /**
     * Booking a meeting at [url]; [yourMeetingTypeIndex] picks the type of meeting. A customer with
     * [hasAccess] gets no lock on the row.
     */
    @Parcelize
    data class BookMeeting(
        val url: String,
        override val title: Int,
        val yourMeetingTypeIndex: Int,
        val hasAccess: Boolean,
    ) : ContactMethod()

    /** Writing a secure message to customer support. */
    @Parcelize
    data class SecureMessage(override val title: Int, val hasAccess: Boolean) : ContactMethod()
}
