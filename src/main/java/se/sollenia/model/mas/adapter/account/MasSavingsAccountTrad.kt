/*
 * Adapts one PCBWF061 record to the MasSavingsAccount interface, reading balance, title, fund
 * fields and blocked status from the wrapped record on each access. Equality, hashing and
 * parcelling all delegate to that record, so two wrappers are interchangeable exactly when their
 * records are equal.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import se.sollenia.model.mas.api.PCBWF061

class MasSavingsAccountTrad(val masTable: PCBWF061) : MasSavingsAccount() {
    companion object {
        @JvmField val CREATOR = Creator()
    }

    override val balance2: BigDecimal get() {
        return masTable.balance
    }

    /**
     * Trimmed, so a padded name such as "Savings  " comes back as "Savings".
     */
    override val title: String get() {
        return masTable.accountName.trim()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MasSavingsAccountTrad) {
            return false
        }

        if (masTable != other.masTable) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return masTable.hashCode()
    }

    override fun toString(): String {
        return "MasSavingsAccountTrad(masTable=$masTable)"
    }

    /**
     * Blocked only when the status code equals "3" exactly; a null, padded or other code counts as
     * not blocked.
     */
    override val isBlocked: Boolean get() {
        return "3" == masTable.statusCode
    }

    /**
     * Writes only the record's own fields with no wrapper marker, so the Creator below must read
     * them back through PCBWF061.CREATOR in that same format.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        masTable.writeToParcel(parcel, i)
    }

    class Creator : Parcelable.Creator<MasSavingsAccountTrad> {
        override fun createFromParcel(parcel: Parcel): MasSavingsAccountTrad? = MasSavingsAccountTrad(PCBWF061.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<MasSavingsAccountTrad?> = arrayOfNulls(size)
    }

    override val fundName: String get() = masTable.fundName

    override val fundId: String get() = masTable.fundId
}
