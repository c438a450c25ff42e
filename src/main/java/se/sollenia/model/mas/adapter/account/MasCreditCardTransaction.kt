/*
 * Base for card transactions: subclasses supply the raw text fields, and this class turns that
 * text into parsed dates and display strings. Each result is computed on first request and cached
 * in a public field. Both date getters use the shared BankFormats.formatter and create it with the
 * yyyy-MM-dd pattern when it is still null, so whichever getter runs first sets it up for the
 * other. Place and specification text pass through decodeSpecialChars before display.
 */
package se.sollenia.model.mas.adapter.account

import app.accountformat.BankFormats
import android.os.Parcelable
import androidx.appcompat.app.DateFormatHolder
import java.math.BigDecimal
import java.util.Date
import se.sollenia.model.mas.api.tink.TinkTransaction

abstract class MasCreditCardTransaction : Parcelable {
    abstract val accountingDateText: String
    abstract val valueDateText: String

    abstract val place: String
    abstract val placeRaw: String

    abstract val specification: String?
    abstract val specificationRaw: String?
    abstract val specificationFallback: String?

    abstract val cardNumber: String?

    abstract val amountValue: BigDecimal
    abstract val balance: BigDecimal
    abstract val originalAmountValue: BigDecimal
    abstract val vatValue: BigDecimal
    abstract fun currencyMarkup(): BigDecimal

    abstract val transactionType: MasCreditCardTransactionType

    @JvmField
    var tinkTransaction: TinkTransaction? = null
    @JvmField
    var cardType: MasCreditCardType = MasCreditCardType.unknown
    @JvmField
    var creditCard: MasCreditCard? = null
    @JvmField
    var amount: BigDecimal? = null
    @JvmField
    var originalAmount: BigDecimal? = null
    @JvmField
    var vat: BigDecimal? = null
    @JvmField
    var accountingDate: Date? = null
    @JvmField
    var valueDate: Date? = null
    @JvmField
    var displayFormattedPlace: String? = null
    @JvmField
    var displayFormattedSpecification: String? = null
    @JvmField
    var displayFormattedCardNumber: String? = null
    @JvmField
    var trxType: MasCreditCardTransactionType = MasCreditCardTransactionType.unknown

    /**
     * Sets trxType only; the abstract transactionType supplied by the subclass is not affected.
     */
    fun updateTrxType(type: MasCreditCardTransactionType) {
        trxType = type
    }

    /**
     * Returns the cached accountingDate if it is set; otherwise it parses accountingDateText and
     * stores the result. A null parse result leaves the cache null, so the next read parses again.
     */
    val accountingDateValue: Date?
        get() {
            return accountingDate ?: run {
                if (BankFormats.formatter == null) {
                    BankFormats.formatter = DateFormatHolder(14).apply {
                        setPattern("yyyy-MM-dd")
                    }
                }
                val formatter = BankFormats.formatter
                val date = formatter!!.parse(accountingDateText)
                accountingDate = date
                date
            }
        }

    /** accountingDateValue under the name the card transaction search calls. */
    fun getCreditCardAccountingDate(): Date? = accountingDateValue

    /**
     * The same lazy parse as accountingDateValue, applied to valueDateText and cached in
     * valueDate.
     */
    fun getValueDate(): Date? {
        return valueDate ?: run {
            if (BankFormats.formatter == null) {
                BankFormats.formatter = DateFormatHolder(14).apply {
                    setPattern("yyyy-MM-dd")
                }
            }
            val formatter = BankFormats.formatter
            val date = formatter!!.parse(valueDateText)
            valueDate = date
            date
        }
    }

    fun getFormattedPlace(): String {
        // decodeSpecialChars never returns null, so after the first call the cache holds a string,
        // even an empty one, and the decode runs only once.
        if (displayFormattedPlace == null) {
            displayFormattedPlace = decodeSpecialChars(placeRaw)
        }
        return displayFormattedPlace ?: ""
    }

    val formattedSpecification: String get() {
        if (displayFormattedSpecification == null) {
            var str = specificationRaw
            // A null or empty raw specification falls back to specificationFallback. If that is
            // also null or empty, the cached result is "".
            if (str.isNullOrEmpty()) {
                str = specificationFallback
            }
            displayFormattedSpecification = decodeSpecialChars(str)
        }
        return displayFormattedSpecification ?: ""
    }

    /**
     * Fields holding other objects are printed as hash codes, not full contents.
     */
    override fun toString(): String {
        return "{ " +
                "tinkTransaction: ${tinkTransaction?.hashCode()}, " +
                "cardType: $cardType, " +
                "creditCard: ${creditCard?.hashCode()}, " +
                "_amount: $amount, " +
                "_originalAmount: $originalAmount, " +
                "_vat: $vat, " +
                "accountingDate: ${accountingDate?.hashCode()}, " +
                "valueDate: ${valueDate?.hashCode()}, " +
                "displayFormattedPlace: $displayFormattedPlace, " +
                "displayFormattedSpecification: $displayFormattedSpecification, " +
                "displayFormattedCardNumber: $displayFormattedCardNumber, " +
                "trxType: $trxType }"
    }

    companion object {
        // Replaces substitute characters with Swedish letters
        @JvmStatic
        fun decodeSpecialChars(input: String?): String {
            // Null or empty input gives "". No replacement outputs a character that a later
            // replacement matches, so their order does not matter. For example, "M@LN" becomes
            // "MÖLN", and both "#" and "{" become "Ä".
            return input?.takeIf { it.isNotEmpty() }?.run {
                replace("$", "Å")
                    .replace("#", "Ä")
                    .replace("{", "Ä")
                    .replace("¦", "Ö")
                    .replace("@", "Ö")
            } ?: ""
        }
    }
}
