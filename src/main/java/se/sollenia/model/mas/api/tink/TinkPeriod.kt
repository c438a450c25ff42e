/*
 * An immutable period made of start and end Long values, a name, a resolution string and a clean
 * flag. It is converted to and from JSON by its generated Moshi adapter and can be passed between
 * Android components as a Parcelable. writeToParcel and PeriodCreator must use exactly the same
 * field order: clean as an int, then startDate and endDate as longs, then name and resolution as
 * strings. If the two orders drift apart, every later field is read from the wrong bytes.
 */
package se.sollenia.model.mas.api.tink

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TinkPeriod(
    val startDate: Long,
    val endDate: Long,
    val name: String,
    val resolution: String,
    val clean: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" ")
        builder.append("clean: $clean, ")
        builder.append("startDate: $startDate, ")
        builder.append("endDate: $endDate, ")
        builder.append("name: $name, ")
        builder.append("resolution: $resolution")
        builder.append(" }")
        return builder.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is stored as the int 1 or 0. createFromParcel treats any nonzero value as
        // true.
        out.writeInt(if (clean) 1 else 0)
        out.writeLong(startDate)
        out.writeLong(endDate)
        out.writeString(name)
        out.writeString(resolution)
    }

    class PeriodCreator : Parcelable.Creator<TinkPeriod> {
        override fun createFromParcel(parcel: Parcel): TinkPeriod {
            val clean = parcel.readInt() != 0
            val start = parcel.readLong()
            val end = parcel.readLong()
            // The non-null assertion throws if the parcel holds a null at this position.
            // writeToParcel only ever writes a non-null name here, because the property is
            // declared non-null.
            val name = parcel.readString()!!
            val resolution = parcel.readString()!!

            return TinkPeriod(start, end, name, resolution, clean)
        }

        override fun newArray(size: Int): Array<TinkPeriod?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TinkPeriod> = PeriodCreator()
    }
}
