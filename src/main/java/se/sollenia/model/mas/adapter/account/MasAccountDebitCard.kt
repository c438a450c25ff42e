/*
 * Adapts a PCBW3212 record to MasAccount, with each getter returning the matching record field.
 * Equality, hashing and parcelling rely on the record alone. IkpSekAccount holds a list of these
 * and writes them one after another into its parcel. The companion object is the
 * Parcelable.Creator and is also published through the static CREATOR field.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import cards.MasAccount
import se.sollenia.model.mas.api.PCBW3212

class MasAccountDebitCard(val pcbw3212: PCBW3212) : MasAccount(), Parcelable {
    public override fun getAccountId(): Long {
        return pcbw3212.accountId
    }

    public override fun getCardNumber(): String {
        return pcbw3212.cardNumber
    }

    public override fun getHolderName(): String {
        return pcbw3212.holderName
    }

    public override fun getDisplayName(): String {
        return pcbw3212.displayName
    }

    public override fun getValidUntil(): Long {
        return pcbw3212.validUntil
    }

    public override fun toString(): String {
        return "MasAccountDebitCard(pcbw3212=$pcbw3212)"
    }

    public override fun hashCode(): Int {
        return pcbw3212.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasAccountDebitCard) return false

        if (pcbw3212 != other.pcbw3212) return false

        return true
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the record is written, so createFromParcel below reads exactly one PCBW3212 back.
        pcbw3212.writeToParcel(dest, flags)
    }

    public companion object DebitCardCreator : Parcelable.Creator<MasAccountDebitCard> {
        public override fun createFromParcel(parcel: Parcel): MasAccountDebitCard {
            return MasAccountDebitCard(PCBW3212.CREATOR.createFromParcel(parcel))
        }

        public override fun newArray(size: Int): Array<MasAccountDebitCard?> {
            return arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MasAccountDebitCard>

        init {
            // Set in init because the creator is the companion object itself.
            CREATOR = DebitCardCreator
        }
    }
}
