/*
 * An abstract base for transaction rows. Subclasses supply title, amount and rowId, and the other
 * display properties default to "" or null. An optional tinkTransaction supplies the category. Two
 * transactions are equal when title, subtitle, rowId and detail all match, and hashCode mixes the
 * same four values, so equal objects hash alike. Subclasses that override those getters change
 * equality along with them.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcelable

import java.math.BigDecimal
import java.util.regex.Pattern

import se.sollenia.model.mas.api.tink.TinkCategory
import se.sollenia.model.mas.api.tink.TinkTransaction

abstract class SebTransaction : Parcelable {

    var tinkTransaction: TinkTransaction? = null

    abstract val title: String?

    open val subtitle: String? get() {
        return ""
    }

    abstract val amount: BigDecimal?

    /** The amount's currency, where the transaction tells it (a currency account's). */
    open val currency: String? get() = null

    abstract val rowId: Long

    open val label: String? get() {
        return ""
    }

    open val summary: String get() {
        return ""
    }

    open val place: String? get() {
        return ""
    }

    open val transactionType: SebTransactionType get() {
        return SebTransactionType.unknown
    }

    open val presentationCode: String? get() {
        return ""
    }

    /**
     * Gets the detail of the transaction.
     */
    open val detail: String? get() {
        return ""
    }

    open val extraInfo: String? get() {
        return null
    }

    open val note: String? get() {
        return null
    }

    open val counterparty: String? get() {
        return ""
    }

    /**
     * Null when no Tink transaction is linked.
     */
    val category: TinkCategory?
        get() = tinkTransaction?.category

    override fun equals(other: Any?): Boolean {
        return other is SebTransaction &&
            title == other.title &&
            subtitle == other.subtitle &&
            rowId == other.rowId &&
            detail == other.detail
    }

    override fun hashCode(): Int {
        var result = 17
        // In Kotlin, hashCode on a null title or detail returns 0, so null values don't throw
        // here.
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        // Folds the 64-bit rowId into 32 bits by xoring its high half into its low half.
        result = 31 * result + (rowId xor (rowId.ushr(32))).toInt()
        result = 31 * result + detail.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder("{ ")

        // SebTransaction START
        builder.append("tinkTransaction: ").append(tinkTransaction?.hashCode())
        // SebTransaction END

        builder.append(" }")
        return builder.toString()
    }

    companion object {
        /**
         * Parse the transaction reference and determine if it is a h-reference.
         */
        fun isHReference(refPattern: String): Boolean {
            // True only for "H" followed by exactly eleven digits and nothing else, because ^ and
            // $ anchor the match to the whole string. "H12345678901" matches, but "H1234567890"
            // and "XH12345678901" don't. The pattern is compiled again on each call.
            return Pattern.compile("^H\\d{11}$").matcher(refPattern).find()
        }
    }
}
