package se.sollenia.support.customerservice.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a contact method leads. */
sealed class Exit : Parcelable {
    /** A phone line: its heading, the line under it and the number to call ([details]). */
    @Parcelize
    data class Phone(val description: String, val subTitle: String?, val details: String) : Exit()
}
