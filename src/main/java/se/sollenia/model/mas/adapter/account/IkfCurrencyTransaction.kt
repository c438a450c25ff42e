/*
 * Adapts a PCBW0531 record to the SebTransaction properties, reading most values straight from the
 * wrapped record and working out transactionType from its label, reference and place. pcbw0531 is
 * lateinit, so it must be assigned before any property, toString or writeToParcel is used. The
 * CREATOR does this when reading from a parcel. Parceling writes the record and then the optional
 * Tink transaction, and the creator reads them back in that same order.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.regex.Pattern

import se.sollenia.model.mas.api.PCBW0531
import se.sollenia.model.mas.api.tink.TinkTransaction

class IkfCurrencyTransaction : SebTransaction() {
    /**
     * Must be assigned before any property is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pcbw0531: PCBW0531

    override val title: String get() = pcbw0531.title

    override val subtitle: String get() = pcbw0531.subtitle

    override val amount: BigDecimal get() = pcbw0531.amount

    override val currency: String? get() = pcbw0531.currency

    override fun describeContents(): Int = 0

    override val counterparty: String get() = pcbw0531.counterparty

    override val extraInfo: String get() = pcbw0531.extraInfo

    override val note: String get() = pcbw0531.note

    override val place: String get() = pcbw0531.place

    override val presentationCode: String get() = pcbw0531.presentationCode

    override val transactionType: SebTransactionType get() {
        val label = pcbw0531.label
        // A label of only whitespace passes this check but still ends as unknown, because after
        // trimming it matches none of the cases below.
        if (label == null || label == "") {
            return SebTransactionType.unknown
        }
        val trimmedLabel = label.trim()
        val reference = pcbw0531.reference

        // Cases are tried in order, so a reference starting with "STO" wins over the label pattern
        // below. For example, a label matching the pattern with such a reference gives
        // aviCurrency.
        return when {
            "5490991564" == trimmedLabel -> SebTransactionType.currencyExchange
            // 32-character references starting with "STO" mark currency notices
            reference != null && reference.length == 32 && reference.substring(0, 3) == "STO" -> SebTransactionType.aviCurrency
            // Matches exactly ten characters: "5", three digits, "99068", then 1, 2, 3 or 7. For
            // example, "5123990687" matches and "5123990684" does not.
            Pattern.compile("^5\\d{3}99068[1237]$").matcher(trimmedLabel).find() -> {
                // The final digit chooses the sub-rules. '7' checks the place and then the
                // reference with isHReference, and other digits check the place format.
                trimmedLabel.last().let { lastDigit ->
                    when {
                        // Both '7' branches test the place first, so when place and reference
                        // both pass isHReference, avi wins over aviCurrency.
                        lastDigit == '7' && isHReference(pcbw0531.place) -> SebTransactionType.avi
                        // A place of exactly "KOSTNAD/CHARGES" blocks this case, so such a row
                        // falls through to unknown.
                        lastDigit == '7' && isHReference(pcbw0531.reference) && pcbw0531.place != "KOSTNAD/CHARGES" -> SebTransactionType.aviCurrency
                        // The place must start with ten digits then two more digits, two whitespace
                        // characters, or the end. So 10 and 12 digit values and 10 digits plus two
                        // spaces pass.
                        lastDigit != '7' && Pattern.compile("^\\d{10}(\\d{2}$|\\s{2}$|$)").matcher(pcbw0531.place).find() -> SebTransactionType.avi
                        else -> SebTransactionType.unknown
                    }
                }
            }
            else -> SebTransactionType.unknown
        }
    }

    override val rowId: Long get() = pcbw0531.rowId

    override val label: String get() = pcbw0531.label

    /**
     * Prints only hash codes, not record contents.
     */
    override fun toString() = "{ pcbw0531: ${pcbw0531.hashCode()}, tinkTransaction: ${tinkTransaction?.hashCode()} }"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order must match createFromParcel: record first, then the nullable Tink transaction.
        out.writeParcelable(pcbw0531, 0)
        out.writeParcelable(tinkTransaction, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IkfCurrencyTransaction> {
            override fun createFromParcel(parcel: Parcel): IkfCurrencyTransaction {
                // The record is required; a null read here throws. The Tink transaction below may
                // be null.
                val pcbw = parcel.readParcelable<PCBW0531>(javaClass.classLoader)!!
                val transaction = parcel.readParcelable<TinkTransaction>(javaClass.classLoader)
                return IkfCurrencyTransaction().apply {
                    pcbw0531 = pcbw
                    tinkTransaction = transaction
                }
            }

            override fun newArray(size: Int): Array<IkfCurrencyTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
