/*
 * A credit card transaction that is not yet billed. It keeps its data in flat fields, and the
 * overriding getters pass that data to the MasCreditCardTransaction base. It travels between
 * Android components as a Parcel. Identity rests on rowId alone, so equals and hashCode ignore
 * amounts, dates and text. writeToParcel writes this class's own fields first and then the base's
 * fields in the marked block, and CREATOR reads them back in exactly that order onto a fresh
 * instance. A field added on one side must be added at the same position on the other, or every
 * later read lands on the wrong value.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Date

import se.sollenia.model.mas.api.tink.TinkTransaction

class MasUnbilledTransaction : MasCreditCardTransaction() {

    // Named apart from the base's cardNumber and place, which this class fills from other fields
    lateinit var cardNumberValue: String
    /**
     * placeValue, accountingDateString, valueDateString and transId, like cardNumberValue above,
     * are lateinit. They must be set before toString or writeToParcel runs, because both read them
     * and reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var placeValue: String
    /**
     * The two date strings are kept as raw text. The base's Date forms, accountingDate and
     * valueDate, are parceled separately, so the text and Date forms are stored independently.
     */
    lateinit var accountingDateString: String
    lateinit var valueDateString: String
    var isReserved = false
    lateinit var transId: String
    var rowId: Long = 0
    var isAffectingBalance = false
    var presentationCode: String? = null
    var specificationValue: String? = null
    /**
     * The BigDecimal fields start at ZERO, not null, so an instance whose amounts were never set
     * still writes "0" and reads back as zero.
     */
    var amount2: BigDecimal = BigDecimal.ZERO
    var currencyCode: String? = null
    var originalAmount2: BigDecimal = BigDecimal.ZERO
    var originalCurrencyCode: String? = null
    var exchangeRate: BigDecimal = BigDecimal.ZERO
    var currencyMarkup: BigDecimal = BigDecimal.ZERO
    /**
     * The base's separate nullable vat is parceled on its own further down, so vatValue and vat
     * are stored independently and can hold different values.
     */
    override var vatValue: BigDecimal = BigDecimal.ZERO
    var transactionDescription: String? = null

    override val specification: String? get() = currencyCode

    override val specificationRaw: String? get() = specificationValue

    override val transactionType: MasCreditCardTransactionType get() = trxType

    override val place: String get() = cardNumberValue

    override val placeRaw: String get() = placeValue

    override val accountingDateText: String get() = accountingDateString

    override val valueDateText: String get() = valueDateString

    override val amountValue: BigDecimal get() = amount2

    override val originalAmountValue: BigDecimal get() = originalAmount2

    override val balance: BigDecimal get() = exchangeRate

    override fun currencyMarkup(): BigDecimal = currencyMarkup

    override val cardNumber: String? get() = originalCurrencyCode

    /**
     * Gives an empty string, not null, when there is no description.
     */
    override val specificationFallback: String get() = transactionDescription ?: ""

    override fun equals(other: Any?): Boolean {
        // Two instances with the same rowId are equal even if every other field differs, so a copy
        // with changed amounts still counts as the same transaction in sets and maps.
        return (other is MasUnbilledTransaction) &&
            rowId == other.rowId
    }

    override fun hashCode(): Int {
        var result = 17
        // Folds the 64-bit rowId into 32 bits by xoring its high half into its low half. For
        // example, rowId 0x1_00000005 folds to 4, so the result is 31*17+4 = 531. Equal rowIds
        // always give equal hashes, which matches equals.
        result = 31 * result + (rowId xor (rowId ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        // Object references (tinkTransaction, creditCard and the two dates) are printed only as
        // their hashCode, and a null one prints as "null".
        val builder = StringBuilder("{ ")
        builder.append("cardNumber: ").append(cardNumberValue).append(", ")
        builder.append("specification: ").append(specificationValue).append(", ")
        builder.append("transactionDescription: ").append(transactionDescription).append(", ")
        builder.append("place: ").append(placeValue).append(", ")
        builder.append("amount: ").append(amount2).append(", ")
        builder.append("currencyCode: ").append(currencyCode).append(", ")
        builder.append("originalAmount: ").append(originalAmount2).append(", ")
        builder.append("originalCurrencyCode: ").append(originalCurrencyCode).append(", ")
        builder.append("exchangeRate: ").append(exchangeRate).append(", ")
        builder.append("currencyMarkup: ").append(currencyMarkup).append(", ")
        builder.append("vat: ").append(vatValue).append(", ")
        builder.append("accountingDateString: ").append(accountingDateString).append(", ")
        builder.append("valueDateString: ").append(valueDateString).append(", ")
        builder.append("isReserved: ").append(isReserved).append(", ")
        builder.append("transId: ").append(transId).append(", ")
        builder.append("rowId: ").append(rowId).append(", ")
        builder.append("isAffectingBalance: ").append(isAffectingBalance).append(", ")
        builder.append("presentationCode: ").append(presentationCode).append(", ")
        builder.append("tinkTransaction: ").append(tinkTransaction?.hashCode()).append(", ")
        // MasCreditCardTransaction START
        builder.append("cardType: ").append(cardType).append(", ")
        builder.append("creditCard: ").append(creditCard?.hashCode()).append(", ")
        builder.append("_amount: ").append(amount).append(", ")
        builder.append("_originalAmount: ").append(originalAmount).append(", ")
        builder.append("_vat: ").append(vat).append(", ")
        builder.append("accountingDate: ").append(accountingDate?.hashCode()).append(", ")
        builder.append("valueDate: ").append(valueDate?.hashCode()).append(", ")
        builder.append("displayFormattedPlace: ").append(displayFormattedPlace).append(", ")
        builder.append("displayFormattedSpecification: ").append(displayFormattedSpecification).append(", ")
        builder.append("displayFormattedCardNumber: ").append(displayFormattedCardNumber).append(", ")
        builder.append("trxType: ").append(trxType).append(" ")
        // MasCreditCardTransaction END
        builder.append("}")
        return builder.toString()
    }

    /**
     * Nothing here writes a file descriptor, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format. createFromParcel reads the same values in the same
     * order, with no field names or version marker, so reordering, adding or removing a write
     * without the matching read corrupts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumberValue)
        dest.writeString(specificationValue)
        dest.writeString(transactionDescription)
        dest.writeString(placeValue)
        // Amounts are written as their toString text, and BigDecimal(String) parses that text back
        // with the same scale; for example, 12.50 stays 12.50, not 12.5.
        dest.writeString(amount2.toString())
        dest.writeString(currencyCode)
        dest.writeString(originalAmount2.toString())
        dest.writeString(originalCurrencyCode)
        dest.writeString(exchangeRate.toString())
        dest.writeString(currencyMarkup.toString())
        dest.writeString(vatValue.toString())
        dest.writeString(accountingDateString)
        dest.writeString(valueDateString)
        // The Booleans, the Long rowId and the enum ordinals use writeValue, which puts a type tag
        // in front of the value. The reader gets a boxed value back and casts it.
        dest.writeValue(isReserved)
        dest.writeString(transId)
        dest.writeValue(rowId)
        dest.writeValue(isAffectingBalance)
        dest.writeString(presentationCode)
        // Nested parcelables are written with writeParcelable and flags 0. A null tinkTransaction
        // or creditCard is written as null and read back as null.
        dest.writeParcelable(tinkTransaction, 0)
        // MasCreditCardTransaction START
        dest.writeValue(cardType.ordinal)
        dest.writeParcelable(creditCard, 0)
        // A missing base amount is written as a null string, which the reader maps back to null
        // instead of parsing it.
        dest.writeString(amount?.toString())
        dest.writeString(originalAmount?.toString())
        dest.writeString(vat?.toString())
        // Dates are written as epoch milliseconds, or as a null value when absent, and come back
        // as new Date objects.
        dest.writeValue(accountingDate?.time)
        dest.writeValue(valueDate?.time)
        dest.writeString(displayFormattedPlace)
        dest.writeString(displayFormattedSpecification)
        dest.writeString(displayFormattedCardNumber)
        dest.writeValue(trxType.ordinal)
        // MasCreditCardTransaction END
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MasUnbilledTransaction> {

            override fun createFromParcel(source: Parcel): MasUnbilledTransaction {
                // The !! reads pair with fields that writeToParcel takes from lateinit or non-null
                // values. If such a string arrives as null, this throws NullPointerException.
                val cardNumber = source.readString()!!
                val specification = source.readString()
                val transactionDescription = source.readString()
                val place = source.readString()!!
                // Parses the text written by toString; text that is not a number throws
                // NumberFormatException.
                val amount2 = BigDecimal(source.readString()!!)
                val currencyCode = source.readString()
                val originalAmount2 = BigDecimal(source.readString()!!)
                val originalCurrencyCode = source.readString()
                val exchangeRate = BigDecimal(source.readString()!!)
                val currencyMarkup = BigDecimal(source.readString()!!)
                val vatValue = BigDecimal(source.readString()!!)
                val accountingDateString = source.readString()!!
                val valueDateString = source.readString()!!
                // The casts expect the Boolean, Long and Int tags that writeValue stored. A value
                // with a different tag throws ClassCastException.
                val isReserved = source.readValue(MasUnbilledTransaction::class.java.classLoader) as Boolean
                val transId = source.readString()!!
                val rowId = source.readValue(MasUnbilledTransaction::class.java.classLoader) as Long
                val isAffectingBalance = source.readValue(MasUnbilledTransaction::class.java.classLoader) as Boolean
                val presentationCode = source.readString()
                val tinkTransaction = source.readParcelable<TinkTransaction>(MasUnbilledTransaction::class.java.classLoader)
                // MasCreditCardTransaction START
                val cardType = MasCreditCardType.values()[source.readValue(MasUnbilledTransaction::class.java.classLoader) as Int]
                val creditCard = source.readParcelable<MasCreditCard>(MasUnbilledTransaction::class.java.classLoader)
                val amount = source.readString()?.let { BigDecimal(it) }
                val originalAmount = source.readString()?.let { BigDecimal(it) }
                val vat = source.readString()?.let { BigDecimal(it) }
                val accountingDate = (source.readValue(MasUnbilledTransaction::class.java.classLoader) as Long?)?.let { Date(it) }
                val valueDate = (source.readValue(MasUnbilledTransaction::class.java.classLoader) as Long?)?.let { Date(it) }
                val displayFormattedPlace = source.readString()
                val displayFormattedSpecification = source.readString()
                val displayFormattedCardNumber = source.readString()
                val trxType = MasCreditCardTransactionType.values()[source.readValue(MasUnbilledTransaction::class.java.classLoader) as Int]
                // MasCreditCardTransaction END
                return MasUnbilledTransaction().apply {
                    // Every read has finished before these assignments run inside apply, so a read
                    // that throws leaves no half-filled instance behind.
                    this.cardNumberValue = cardNumber
                    this.specificationValue = specification
                    this.transactionDescription = transactionDescription
                    this.placeValue = place
                    this.amount2 = amount2
                    this.currencyCode = currencyCode
                    this.originalAmount2 = originalAmount2
                    this.originalCurrencyCode = originalCurrencyCode
                    this.exchangeRate = exchangeRate
                    this.currencyMarkup = currencyMarkup
                    this.vatValue = vatValue
                    this.accountingDateString = accountingDateString
                    this.valueDateString = valueDateString
                    this.isReserved = isReserved
                    this.transId = transId
                    this.rowId = rowId
                    this.isAffectingBalance = isAffectingBalance
                    this.presentationCode = presentationCode
                    this.tinkTransaction = tinkTransaction
                    // MasCreditCardTransaction START
                    this.cardType = cardType
                    this.creditCard = creditCard
                    this.amount = amount
                    this.originalAmount = originalAmount
                    this.vat = vat
                    this.accountingDate = accountingDate
                    this.valueDate = valueDate
                    this.displayFormattedPlace = displayFormattedPlace
                    this.displayFormattedSpecification = displayFormattedSpecification
                    this.displayFormattedCardNumber = displayFormattedCardNumber
                    updateTrxType(trxType)
                    // MasCreditCardTransaction END
                }
            }

            // Required by Parcelable.Creator for typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<MasUnbilledTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
