/*
 * Stands for an account that could not be loaded, carrying its MasNullAccountType and MasError
 * while reporting an empty id, an empty number and a zero balance.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import se.sollenia.model.mas.adapter.model.MasError

data class MasNullAccount(val type: MasNullAccountType, val error: MasError) : SebAccount() {
    override val accountId: String
        get() = ""
    override val accountNumber: String
        get() = ""
    override val balance: BigDecimal
        get() = BigDecimal("0")

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<MasNullAccount> = NullAccountCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type goes out by its enum name, and on read valueOf throws if the name matches no
        // constant.
        parcel.writeString(type.name)
        parcel.writeParcelable(error, flags)
    }

    class NullAccountCreator : Parcelable.Creator<MasNullAccount> {
        override fun createFromParcel(parcel: Parcel) =
            MasNullAccount(
                MasNullAccountType.valueOf(parcel.readString()!!),
                parcel.readParcelable<MasError>(MasNullAccount::class.java.classLoader)!!
            )

        override fun newArray(size: Int) = arrayOfNulls<MasNullAccount>(size)
    }
}
