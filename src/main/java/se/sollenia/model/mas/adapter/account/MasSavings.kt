package se.sollenia.model.mas.adapter.account

import android.os.Parcelable

import java.math.BigDecimal
import java.util.ArrayList

import se.sollenia.model.mas.adapter.task.MasDetailExtras

abstract class MasSavings : Parcelable {
    abstract fun getTitle(): String
    abstract fun getTotalAmount(): BigDecimal?

    /** The title and total amount under the property names Kotlin callers read them by. */
    val title: String @JvmName("title") get() = getTitle()
    val totalAmount: BigDecimal? @JvmName("totalAmount") get() = getTotalAmount()
    var detailExtras: MutableList<MasDetailExtras> = ArrayList()

    /**
     * Only detailExtras is printed. Title and totalAmount are left out.
     */
    override fun toString(): String {
        return "{ detailExtras: $detailExtras }"
    }
}
