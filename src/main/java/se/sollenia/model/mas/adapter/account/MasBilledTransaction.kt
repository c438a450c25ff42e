/*
 * Maps a PCBW3243 record onto the MasCreditCardTransaction properties. Amounts arrive as unscaled
 * integers; they are scaled on first read and cached in inherited fields. The transaction type is
 * classified once and cached through updateTrxType. Parcelling writes the record together with
 * every cached and display field in a fixed order, and CREATOR restores them in that order so a
 * restored object skips recomputation. pcbw3243 must be assigned before any getter runs, and
 * CREATOR does this first.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import app.ui.binding.AppDependencies
import java.math.BigDecimal
import java.math.MathContext
import java.util.Date
import se.sollenia.model.mas.api.PCBW3243
import se.sollenia.model.mas.api.tink.TinkTransaction

class MasBilledTransaction : MasCreditCardTransaction() {
    /**
     * lateinit: reading any property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pcbw3243: PCBW3243

    override val accountingDateText: String
        get() = pcbw3243.postingDate

    // The amount arrives unscaled together with its power-of-ten scale
    override val amountValue: BigDecimal get() {
        // Computed once and cached in amount. The cache is parcelled, so a restored object keeps
        // the value. For example, amount 12345 with scale 2 gives 123.45. DECIMAL128 caps the
        // quotient at 34 significant digits.
        if (amount == null) {
            val divisor = AppDependencies.ServiceRegistry.decimals().power(BigDecimal("10"), pcbw3243.amtDecQuant)
            amount = BigDecimal(pcbw3243.advAmt).divide(divisor, MathContext.DECIMAL128)
        }
        return amount!!
    }

    // The card the transaction was made with
    override val place: String
        get() = pcbw3243.cardNo

    // The currency of the amount
    override val specification: String
        get() = pcbw3243.advAmtCurrCode

    override fun currencyMarkup(): BigDecimal = pcbw3243.currMarkupPerc

    // The exchange rate of a purchase in another currency
    override val balance: BigDecimal
        get() = pcbw3243.convRateQuant

    override val originalAmountValue: BigDecimal get() {
        // Uses the same scheme as amountValue but with origAmtDecQuant. For example, origAmt 995
        // with scale 1 gives 99.5, which is cached in originalAmount and parcelled.
        if (originalAmount == null) {
            val divisor = AppDependencies.ServiceRegistry.decimals().power(BigDecimal("10"), pcbw3243.origAmtDecQuant)
            originalAmount = BigDecimal(pcbw3243.origAmt).divide(divisor, MathContext.DECIMAL128)
        }
        return originalAmount!!
    }

    override val valueDateText: String
        get() = pcbw3243.origAmtDate

    // VAT arrives in hundredths
    override val vatValue: BigDecimal get() {
        // The divisor is fixed at 100, e.g. vatUnscaled 2550 gives 25.5. The result is cached in
        // vat.
        if (vat == null) {
            val divisor = AppDependencies.ServiceRegistry.decimals().power(BigDecimal("10"), 2L)
            vat = BigDecimal(pcbw3243.vatAmt).divide(divisor, MathContext.DECIMAL128)
        }
        return vat!!
    }

    /**
     * This id alone decides equality and the hash code.
     */
    val transactionId: Long
        get() = pcbw3243.transId

    // The currency of the original amount
    override val cardNumber: String
        get() = pcbw3243.origAmtCurrCode

    override val placeRaw: String
        get() = pcbw3243.seCityName

    override val specificationRaw: String
        get() = pcbw3243.seName

    override val specificationFallback: String
        get() = AppDependencies.creditCardDescriptions.describe(pcbw3243.transTypeCode, pcbw3243.transSubtypeCode)

    override val transactionType: MasCreditCardTransactionType get() {
        // Only unknown triggers classification, so once a concrete type has been stored, later
        // reads return it directly.
        if (trxType !== MasCreditCardTransactionType.unknown) return trxType
        // For masterCard, "BET" means payment and every other code means transaction.
        if (cardType === MasCreditCardType.masterCard) {
            updateTrxType(if (pcbw3243.transTyp == "BET") MasCreditCardTransactionType.payment else MasCreditCardTransactionType.transaction)
        } else {
            // For other card types, "BET" means payment, "TRA" means transaction and anything else
            // means other.
            updateTrxType(if (pcbw3243.transTyp == "BET") MasCreditCardTransactionType.payment else if (pcbw3243.transTyp == "TRA") MasCreditCardTransactionType.transaction else MasCreditCardTransactionType.other)
            // Type code 20 overrides the text code. For example, transTyp "XYZ" with code 20 ends
            // as transaction, not other.
            if (pcbw3243.transTypeCode.toInt() == 20) updateTrxType(MasCreditCardTransactionType.transaction)
        }
        return trxType
    }

    @Override
    override fun equals(o: Any?): Boolean {
        // Two transactions with the same transactionId are equal even if their cached or display
        // fields differ.
        if (o !is MasBilledTransaction) return false
        return transactionId == o.transactionId
    }

    @Override
    override fun hashCode(): Int {
        var result: Int = 17
        // Folds the 64-bit id into an int the same way Long.hashCode does, seeded with 17. For
        // example, id 1 gives 31 * 17 + 1 = 528.
        result = 31 * result + (transactionId xor (transactionId ushr 32)).toInt()
        return result
    }

    @Override
    override fun toString(): String {
        // Nested objects and dates are printed as hash codes, not as their contents.
        return "{ pcbw3243: " + pcbw3243.hashCode() +
            ", tinkTransaction: " + tinkTransaction?.hashCode() + ", cardType: " + cardType +
            ", creditCard: " + creditCard?.hashCode() + ", _amount: " + amount +
            ", _originalAmount: " + originalAmount +
            ", _vat: " + vat + ", accountingDate: " + accountingDate?.hashCode() +
            ", valueDate: " + valueDate?.hashCode() + ", displayFormattedPlace: " + displayFormattedPlace +
            ", displayFormattedSpecification: " + displayFormattedSpecification +
            ", displayFormattedCardNumber: " + displayFormattedCardNumber + ", trxType: " + trxType +
            " }"
    }

    @Override
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match the reads in createFromParcel; a field added on one
        // side must be added on the other.
        dest.writeParcelable(pcbw3243, 0)
        dest.writeParcelable(tinkTransaction, 0)
        // Enums are stored as ordinals, so reordering MasCreditCardType or
        // MasCreditCardTransactionType changes how existing parcels are read back.
        dest.writeValue(cardType.ordinal)
        dest.writeParcelable(creditCard, 0)
        // A null is written while a value is still uncomputed. Writing the BigDecimal as a string
        // keeps its exact value and scale.
        dest.writeString(if (amount != null) amount.toString() else null)
        dest.writeString(if (originalAmount != null) originalAmount.toString() else null)
        dest.writeString(if (vat != null) vat.toString() else null)
        // Dates go as epoch milliseconds, or null when unset.
        dest.writeValue(accountingDate?.time)
        dest.writeValue(valueDate?.time)
        dest.writeString(displayFormattedPlace)
        dest.writeString(displayFormattedSpecification)
        dest.writeString(displayFormattedCardNumber)
        dest.writeValue(trxType.ordinal)
    }

    @Override
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasBilledTransaction> =
            object : Parcelable.Creator<MasBilledTransaction> {
                override fun createFromParcel(parcel: Parcel): MasBilledTransaction {
                    // The record is required, and a missing one throws here.
                    val details: PCBW3243 = parcel.readParcelable<PCBW3243>(
                        PCBW3243::class.java.getClassLoader()
                    )!!
                    val tinkTransaction: TinkTransaction? =
                        parcel.readParcelable(TinkTransaction::class.java.getClassLoader())
                    // The stored ordinal indexes values(), so an out-of-range number throws.
                    val cardType: MasCreditCardType = MasCreditCardType.values()[parcel
                        .readValue(MasCreditCardType::class.java.getClassLoader()) as Int]
                    val creditCard: MasCreditCard? =
                        parcel.readParcelable(MasCreditCard::class.java.getClassLoader())
                    val amountTmp: String? = parcel.readString()
                    // A null string leaves the cache empty, so amountValue computes the amount
                    // again on first read.
                    val amount: BigDecimal? = if (amountTmp != null) BigDecimal(amountTmp) else null
                    val originalAmountTmp: String? = parcel.readString()
                    val originalAmount: BigDecimal? =
                        if (originalAmountTmp != null) BigDecimal(originalAmountTmp) else null
                    val vatTmp: String? = parcel.readString()
                    val vat: BigDecimal? = if (vatTmp != null) BigDecimal(vatTmp) else null
                    // readValue returns the boxed Long or null, matching the nullable write of
                    // accountingDate.
                    val accountingDateTmp: Long? =
                        parcel.readValue(Long::class.java.getClassLoader()) as Long?
                    val accountingDate: Date? =
                        if (accountingDateTmp != null) Date(accountingDateTmp) else null
                    val valueDateTmp: Long? =
                        parcel.readValue(Long::class.java.getClassLoader()) as Long?
                    val valueDate: Date? = if (valueDateTmp != null) Date(valueDateTmp) else null
                    val displayFormattedPlace: String? = parcel.readString()
                    val displayFormattedSpecification: String? = parcel.readString()
                    val displayFormattedCardNumber: String? = parcel.readString()
                    val trxType: MasCreditCardTransactionType =
                        MasCreditCardTransactionType.values()[parcel
                            .readValue(MasCreditCardTransactionType::class.java.getClassLoader()) as Int]
                    // Fields are assigned after construction. trxType goes through updateTrxType so
                    // the cached value is set without recomputing.
                    val masBilledTransaction = MasBilledTransaction()
                    masBilledTransaction.pcbw3243 = details
                    masBilledTransaction.tinkTransaction = tinkTransaction
                    masBilledTransaction.cardType = cardType
                    masBilledTransaction.creditCard = creditCard
                    masBilledTransaction.amount = amount
                    masBilledTransaction.originalAmount = originalAmount
                    masBilledTransaction.vat = vat
                    masBilledTransaction.accountingDate = accountingDate
                    masBilledTransaction.valueDate = valueDate
                    masBilledTransaction.displayFormattedPlace = displayFormattedPlace
                    masBilledTransaction.displayFormattedSpecification = displayFormattedSpecification
                    masBilledTransaction.displayFormattedCardNumber = displayFormattedCardNumber
                    masBilledTransaction.updateTrxType(trxType)
                    return masBilledTransaction
                }

                override fun newArray(size: Int): Array<MasBilledTransaction?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
