package se.sollenia.model.mas.adapter.account

import android.os.Parcelable

import java.math.BigDecimal
import java.util.ArrayList

import se.sollenia.model.mas.adapter.task.MasDetailExtras

abstract class MasSavings : Parcelable {
    abstract fun getTitle(): String
    abstract fun getTotalAmount(): BigDecimal?
    var detailExtras: MutableList<MasDetailExtras> = ArrayList()

    /**
     * Only detailExtras is printed. Title and totalAmount are left out.
     */
    override fun toString(): String {
        return "{ detailExtras: $detailExtras }"
    }
}
