/*
 * Adapts a PCBW3211 record to MasAccount, with each getter returning the matching record field.
 * Equality, hashing and parcelling all rely on the record alone. The companion object is itself
 * the Parcelable.Creator, and its static CREATOR field is set to point back at it.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import cards.MasAccount
import se.sollenia.model.mas.api.PCBW3211

class MasAccountCreditCard(val pcbw3211: PCBW3211) : MasAccount(), Parcelable {
    public override fun getHolderName(): String {
        return pcbw3211.holderName
    }

    public override fun getDisplayName(): String {
        return pcbw3211.displayName
    }

    public override fun getAccountId(): Long {
        return pcbw3211.accountId
    }

    public override fun getCardNumber(): String {
        return pcbw3211.cardNumber
    }

    public override fun getValidUntil(): Long {
        return pcbw3211.validUntil
    }

    public override fun toString(): String {
        return "MasAccountCreditCard(pcbw3211=$pcbw3211)"
    }

    public override fun hashCode(): Int {
        return pcbw3211.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasAccountCreditCard) return false

        if (pcbw3211 != other.pcbw3211) return false

        return true
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the record is written, so createFromParcel rebuilds the card from PCBW3211.CREATOR
        // alone.
        pcbw3211.writeToParcel(dest, flags)
    }

    public companion object CreditCardCreator : Parcelable.Creator<MasAccountCreditCard> {
        public override fun createFromParcel(parcel: Parcel): MasAccountCreditCard {
            return MasAccountCreditCard(PCBW3211.CREATOR.createFromParcel(parcel))
        }

        public override fun newArray(size: Int): Array<MasAccountCreditCard?> {
            return arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MasAccountCreditCard>

        init {
            // Assigned in init because the value is the companion object itself.
            CREATOR = CreditCardCreator
        }
    }
}
