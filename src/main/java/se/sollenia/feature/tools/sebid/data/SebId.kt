/*
 * Holds one SEB ID record as five strings and makes it Parcelable so it can be passed between
 * Android components. Equality, hashing and toString all use the same five fields. The parcel
 * writes and reads those fields in one fixed order, and a display label is derived lazily from
 * displayName.
 */
package se.sollenia.feature.tools.sebid.data

import android.os.Parcel
import android.os.Parcelable

class SebId(
    val id: String,
    val requestId: String,
    val issueDate: String,
    val expiryDate: String,
    val displayName: String
) : Parcelable
{
    // This is computed once, on first read. If displayName contains a bracketed group of six
    // digits, a space, one or two digits, a dot and two digits, only that group is kept: 'Card
    // (850101 7.05)' gives 'SEB ID (850101 7.05)'. With no match, the whole displayName follows
    // the prefix.
    val _formattedIdString = lazy {
        StringBuilder("SEB ID ").append(
            Regex("(\\(\\d{6}\\s\\d{1,2}\\.\\d{2}\\))").find(displayName)?.value ?: displayName
        ).toString()
    }

    /** [_formattedIdString] under the name the SEB id list reads it by. */
    val formattedId get() = _formattedIdString

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SebId) return false

        if (id != other.id) return false
        if (requestId != other.requestId) return false
        if (issueDate != other.issueDate) return false
        if (expiryDate != other.expiryDate) return false
        if (displayName != other.displayName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + issueDate.hashCode()
        result = 31 * result + expiryDate.hashCode()
        result = 31 * result + displayName.hashCode()
        return result
    }

    override fun toString(): String {
        return "SebId(id=$id, requestId=$requestId, issueDate=$issueDate, expiryDate=$expiryDate, displayName=$displayName)"
    }


    override fun describeContents(): Int {
        return 0
    }

    // The field order here must match the reads in CREATOR.createFromParcel, which rebuilds the
    // object by position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(requestId)
        out.writeString(issueDate)
        out.writeString(expiryDate)
        out.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SebId> {
            // Each read is forced non-null, so a parcel holding a null string makes this throw
            // instead of building a SebId.
            override fun createFromParcel(parcel: Parcel) = SebId(
                parcel.readString()!!, // id
                parcel.readString()!!, // requestId
                parcel.readString()!!, // issueDate
                parcel.readString()!!, // expiryDate
                parcel.readString()!!  // displayName
            )

            override fun newArray(size: Int): Array<SebId?> = arrayOfNulls(size)
        }
    }
}
