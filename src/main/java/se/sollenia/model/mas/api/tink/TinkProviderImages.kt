/*
 * Holds a required icon string and an optional banner string. It has a generated Moshi JSON
 * adapter and Parcelable support, and both the parcel writer and the creator handle icon first,
 * then banner. toString prints both fields.
 */
package se.sollenia.model.mas.api.tink

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TinkProviderImages(
    val icon: String,
    val banner: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{")
        builder.append(" ")
        builder.append("icon: $icon, ")
        builder.append("banner: $banner")
        builder.append(" }")
        return builder.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        // writeString accepts null, so a null banner survives the round trip through the parcel as
        // null.
        out.writeString(banner)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TinkProviderImages> = ProviderImagesCreator()
    }

    class ProviderImagesCreator : Parcelable.Creator<TinkProviderImages> {
        override fun createFromParcel(parcel: Parcel): TinkProviderImages {
            // icon is asserted non-null, matching writeToParcel, which always writes a non-null
            // icon first. banner is read as nullable.
            val iconUrl = parcel.readString()!!
            val bannerUrl = parcel.readString()
            return TinkProviderImages(iconUrl, bannerUrl)
        }

        override fun newArray(size: Int): Array<TinkProviderImages?> {
            return arrayOfNulls(size)
        }
    }
}
