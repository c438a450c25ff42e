/*
 * Wraps one PCBWP011 record so it can be parceled. IkfSekAccount reads its typeCode to group
 * entries by Swish type. masTable is lateinit and is set by the CREATOR after reading the record
 * back.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import se.sollenia.model.mas.api.PCBWP011

class IkfSwishAccountInfo : Parcelable {
    lateinit var masTable: PCBWP011

    override fun describeContents(): Int = 0

    override fun toString() = "{ masTable: ${masTable.hashCode()} }"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(masTable, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IkfSwishAccountInfo> {
            override fun createFromParcel(parcel: Parcel): IkfSwishAccountInfo {
                // A missing record in the parcel throws here rather than leaving masTable unset.
                val pcbw = parcel.readParcelable<PCBWP011>(javaClass.classLoader)!!
                return IkfSwishAccountInfo().apply {
                    masTable = pcbw
                }
            }

            override fun newArray(size: Int): Array<IkfSwishAccountInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
