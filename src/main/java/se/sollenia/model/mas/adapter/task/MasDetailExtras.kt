package se.sollenia.model.mas.adapter.task

import android.os.Parcel
import android.os.Parcelable

/**
 * An extra detail row of a task, a saving or a holding; it travels in parcels with its owner.
 */
class MasDetailExtras : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasDetailExtras> {
            override fun createFromParcel(parcel: Parcel) = MasDetailExtras()
            override fun newArray(size: Int): Array<MasDetailExtras?> = arrayOfNulls(size)
        }
    }
}
