/*
 * Groups a youth's name and psn with that person's SebId list and makes the group Parcelable. The
 * list is flattened into the same parcel as a count followed by each SebId's own fields. CREATOR
 * reads them back in that same order.
 */
package se.sollenia.feature.tools.sebid.data

import android.os.Parcel
import android.os.Parcelable

class YouthWithSebIds(
    val name: String,
    val psn: String,
    val sebIds: ArrayList<SebId>
) : Parcelable
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YouthWithSebIds) return false

        if (name != other.name) return false
        if (psn != other.psn) return false
        // ArrayList equality compares the lists element by element with SebId.equals, so both the
        // order and the content of the list matter.
        if (sebIds != other.sebIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + psn.hashCode()
        result = 31 * result + sebIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "YouthWithSebIds(name=$name, psn=$psn, sebIds=$sebIds)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeString(name)
        out.writeString(psn)
        // List is written as its size followed by each item
        out.writeInt(sebIds.size)
        for (sebId in sebIds) {
            sebId.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<YouthWithSebIds> {
            override fun createFromParcel(parcel: Parcel): YouthWithSebIds {
                val name = parcel.readString()!!
                val psn = parcel.readString()!!
                // This reads the count written before the items. The loop then consumes exactly
                // that many SebId records of five strings each, so any change in the write order
                // shifts every later read.
                val count = parcel.readInt()
                val sebIds = ArrayList<SebId>(count)
                for (i in 0 until count) {
                    sebIds.add(SebId.CREATOR.createFromParcel(parcel))
                }
                return YouthWithSebIds(name, psn, sebIds)
            }

            override fun newArray(size: Int): Array<YouthWithSebIds?> = arrayOfNulls(size)

        }
    }
}
