package se.sollenia.model.mas.api.tink

import android.os.Parcel
import android.os.Parcelable

/**
 * The bank that an external account is aggregated from, as the user connected it.
 */
class MasConnectedProvider : Parcelable {
    /** The provider's name: the class carries none and nothing sets one, so none (the bank row stays out). */
    val displayName: String? get() = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasConnectedProvider> {
            override fun createFromParcel(parcel: Parcel) = MasConnectedProvider()
            override fun newArray(size: Int): Array<MasConnectedProvider?> = arrayOfNulls(size)
        }
    }
}
