/*
 * Wraps a PCBWF071 record as a MasSavings entry with two lists: feeExtras, held here, and the
 * inherited detailExtras. Total amount and title come straight from the record, and the title is
 * not trimmed. Parcelling writes the record, then the fee list, then the detail list, and CREATOR
 * must read them in that same order or the two lists would swap.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import se.sollenia.model.mas.adapter.task.MasDetailExtras
import se.sollenia.model.mas.api.PCBWF071

class MasSavingsTrad : MasSavings() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MasSavingsTrad> = object : Parcelable.Creator<MasSavingsTrad> {
            override fun createFromParcel(parcel: Parcel): MasSavingsTrad? {
                // Read in the order writeToParcel writes.
                val masTable: PCBWF071? = parcel.readParcelable(javaClass.classLoader)
                val feeExtras: MutableList<MasDetailExtras> = parcel.readArrayList(javaClass.classLoader) as MutableList<MasDetailExtras>
                val detailExtras: MutableList<MasDetailExtras> = parcel.readArrayList(javaClass.classLoader) as MutableList<MasDetailExtras>
                return MasSavingsTrad().also {
                    // A null record leaves masTable unset, so the getters need it assigned
                    // afterwards.
                    if (masTable != null) {
                        it.masTable = masTable
                    }
                    it.feeExtras = feeExtras
                    it.detailExtras = detailExtras
                }
            }

            override fun newArray(size: Int): Array<MasSavingsTrad?> = arrayOfNulls(size)
        }
    }

    lateinit var masTable: PCBWF071
    /**
     * Starts empty and is parcelled even when empty; CREATOR replaces it with the list read from
     * the parcel.
     */
    var feeExtras = mutableListOf<MasDetailExtras>()

    override fun getTotalAmount(): BigDecimal {
        return masTable.totalAmount
    }

    override fun getTitle(): String {
        return masTable.name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Shows only the record's hash but the full contents of both lists.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("{ masTable: ")
            .append(masTable.hashCode())
            .append(", feeExtras: ")
            .append(feeExtras)
            .append(", detailExtras: ")
            .append(detailExtras)
            .append(" }")
            .toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(masTable, 0)
        dest.writeList(feeExtras)
        dest.writeList(detailExtras)
    }
}
