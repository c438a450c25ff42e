/*
 * Wraps a PCBW173 record together with the inherited detailExtras list as a MasSavings entry,
 * taking total amount and title from the record. Parcelling writes the record and then the list,
 * and CREATOR builds a fresh instance and fills both in that order.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import se.sollenia.model.mas.adapter.task.MasDetailExtras
import se.sollenia.model.mas.api.PCBW173

class MasSavingsFund : MasSavings() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MasSavingsFund> = object : Parcelable.Creator<MasSavingsFund> {
            override fun createFromParcel(parcel: Parcel): MasSavingsFund? {
                // Read in the order writeToParcel writes.
                val masTable: PCBW173? = parcel.readParcelable(javaClass.classLoader)
                // Unchecked cast: the elements are whatever writeList stored, with no type check
                // at this point.
                val detailExtras: MutableList<MasDetailExtras> = parcel.readArrayList(javaClass.classLoader) as MutableList<MasDetailExtras>
                return MasSavingsFund().also {
                    // A null record leaves the lateinit masTable unset, and getTotalAmount,
                    // getTitle and toString all need it assigned before they run.
                    if (masTable != null) {
                        it.masTable = masTable
                    }
                    it.detailExtras = detailExtras
                }
            }

            override fun newArray(size: Int): Array<MasSavingsFund?> = arrayOfNulls(size)
        }
    }

    lateinit var masTable: PCBW173

    override fun getTotalAmount(): BigDecimal? {
        return masTable.totalAmount
    }

    override fun getTitle(): String {
        return masTable.name.trim()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Shows only the record's hash, not its contents, next to the full extras list.
        return "{ masTable: ${masTable.hashCode()}, detailExtras: $detailExtras }"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(masTable, 0)
        dest.writeList(detailExtras)
    }
}
