/*
 * Holds one cash account (id, number, name, balance, badges and its SebAccount) and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the fields in constructor
 * order, and ParcelCreator reads them back in that same order, so the two must change together.
 */
package se.sollenia.core.app.util

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

data class SebCashAccount(
    override val id: String,
    override val accountNumber: String?,
    override val accountName: String?,
    override val balance: BigDecimal,
    override val badges: List<String>,
    override val sebAccount: SebAccount
) : CashAccount, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(accountNumber)
        dest.writeString(accountName)
        // BigDecimal goes through Java serialization here, and createFromParcel casts it back.
        dest.writeSerializable(balance)
        dest.writeStringList(badges)
        dest.writeParcelable(sebAccount, flags)
    }

    class ParcelCreator : Parcelable.Creator<SebCashAccount> {
        /**
         * The !! on id and badges means a parcel holding null for either fails with
         * NullPointerException.
         */
        override fun createFromParcel(source: Parcel) = SebCashAccount(
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readSerializable() as BigDecimal,
            source.createStringArrayList()!!,
            source.readParcelable(SebCashAccount::class.java.classLoader) as SebAccount
        )

        override fun newArray(size: Int): Array<SebCashAccount?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SebCashAccount> = ParcelCreator()
    }

}
