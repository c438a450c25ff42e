package se.sollenia.model.mas.adapter.account

import android.os.Parcelable

import java.math.BigDecimal
import java.util.regex.Pattern

import se.sollenia.model.mas.api.tink.TinkCategory
import se.sollenia.model.mas.api.tink.TinkTransaction

/**
 * tinkTransaction is not parcelled here. Each subclass's writeToParcel has to include it, as
 * SebReservedTransaction does.
 */
abstract class SebTransaction : Parcelable {

    var tinkTransaction: TinkTransaction? = null

    abstract fun getTitle(): String?

    open fun getSubtitle(): String? {
        return ""
    }

    abstract fun getAmount(): BigDecimal?

    abstract fun getRowId(): Long

    open fun getLabel(): String? {
        return ""
    }

    open fun getSummary(): String? {
        return ""
    }

    open fun getPlace(): String? {
        return ""
    }

    open fun getTransactionType(): SebTransactionType {
        return SebTransactionType.unknown
    }

    open fun getPresentationCode(): String? {
        return ""
    }

    /**
     * Gets the detail of the transaction.
     */
    open fun getDetail(): String? {
        return ""
    }

    open fun getExtraInfo(): String? {
        return null
    }

    open fun getNote(): String? {
        return null
    }

    open fun getCounterparty(): String? {
        return ""
    }

    val category: TinkCategory?
        get() = tinkTransaction?.category

    /**
     * Equality is based on title, subtitle, rowId and detail as returned by the getters, so
     * overriding any of them changes equality. hashCode uses the same four values, and a null
     * getter result hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        return other is SebTransaction &&
            getTitle() == other.getTitle() &&
            getSubtitle() == other.getSubtitle() &&
            getRowId() == other.getRowId() &&
            getDetail() == other.getDetail()
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + getTitle().hashCode()
        result = 31 * result + getSubtitle().hashCode()
        result = 31 * result + (getRowId() xor (getRowId().ushr(32))).toInt()
        result = 31 * result + getDetail().hashCode()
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
            // True only when the whole string is "H" followed by exactly 11 ASCII digits, for
            // example "H12345678901". A lowercase "h" or a string with 10 digits returns false.
            return Pattern.compile("^H\\d{11}$").matcher(refPattern).find()
        }
    }
}
