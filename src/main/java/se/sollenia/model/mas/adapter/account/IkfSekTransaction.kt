/*
 * Adapts a PCBW4342 record to SebTransaction, mapping its fields to title, amount, dates and
 * place. transactionType classifies the row mainly from its verification number, verifNr, using a
 * chain of rules where the first match wins. pcbw4342 is lateinit and must be set before use,
 * which the CREATOR does when unparceling. Parceling writes the record and then the optional Tink
 * transaction, and reads them back in that order.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.regex.Pattern

import se.sollenia.model.mas.api.PCBW4342
import se.sollenia.model.mas.api.tink.TinkTransaction

class IkfSekTransaction : SebTransaction() {
    lateinit var pcbw4342: PCBW4342

    override val title: String get() = pcbw4342.kontoNr

    override val subtitle: String get() = pcbw4342.pcbBokfDatum

    override val amount: BigDecimal get() = pcbw4342.rorBel

    override fun describeContents(): Int = 0

    override val extraInfo: String? get() = pcbw4342.vaxelkurs

    override val note: String? get() = pcbw4342.valutapar

    /**
     * Falls back to the verification number when kkTxt is empty.
     */
    override val place: String get() {
        return when {
            pcbw4342.kkTxt.isNotEmpty() -> pcbw4342.kkTxt
            else -> pcbw4342.verifNr
        }
    }

    override val presentationCode: String get() = pcbw4342.pcbValutaDatum

    /**
     * Rules are checked top to bottom and the first match decides the type, so moving a rule can
     * change the result. For example, the transfer rule captures some numbers that are also listed
     * as externTransfer further down.
     */
    override val transactionType: SebTransactionType get() {
        val sebUnqTxnId = pcbw4342.sebUnqTxnId
        // 32-character ids starting with "STO" mark notices
        return if (sebUnqTxnId.length == 32 && sebUnqTxnId.substring(0, 3) == "STO") {
            SebTransactionType.avi
        } else {
            val rorXInfo = pcbw4342.rorXInfo.trim()
            val bglRor = pcbw4342.bglRor.trim()
            val uppdrInfoFl = pcbw4342.uppdrInfoFl.trim()
            val verifNr = pcbw4342.verifNr.trim()
            // kkTxt shorter than 12 characters is right-padded with spaces. For example, a
            // 10-character value gains two trailing spaces.
            val pcbPlatsUtrf = pcbw4342.kkTxt.trim().let {
                when {
                    // An 11-character value gains one space, for example "12345678901 ". That
                    // fails the avi place pattern, while a 10-digit value padded with two spaces
                    // passes it.
                    it.length < 12 -> String.format("%1\$-12s", it)
                    else -> it
                }
            }
            when {
                bglRor == "1" -> SebTransactionType.bgcInfo
                // When uppdrInfoFl is "1", the characters at index 4 and 5 are parsed as an
                // integer, so verifNr needs digits there. For example, "5484751234" gives 75,
                // which is a payment. The second alternative needs '6' at index 4 and a last
                // character of S or T.
                uppdrInfoFl == "1" && (verifNr.substring(4, 6).toInt().let { it in 70..79 || it in 90..98 }
                        || verifNr.substring(4, 5) == "6"
                        && (verifNr.substring(verifNr.length - 1) == "S" || verifNr.substring(verifNr.length - 1) == "T")) -> SebTransactionType.payment
                // The tenth character is parsed as a digit. For example, "5490990005" gives 5, so
                // with uppdrInfoFl "1" it becomes transfer before reaching the externTransfer
                // entry below.
                uppdrInfoFl == "1" && verifNr.substring(9, 10).toInt() in 4..7 -> SebTransactionType.transfer
                // The same verifNr pattern without extra info falls through to cardTransaction
                // further down.
                rorXInfo.isNotEmpty() && Pattern.compile("^5484\\d{6}$").matcher(verifNr).find() -> SebTransactionType.exchangeInformation
                // A last digit of 7 checks the padded place with isHReference, and otherwise the
                // place must be 10 digits followed by two more digits, two whitespace characters,
                // or nothing.
                Pattern.compile("^5\\d{3}99068[1237]$").matcher(verifNr).find()
                        && (if (verifNr.substring(verifNr.length - 1) == "7") isHReference(pcbPlatsUtrf)
                        else Pattern.compile("^\\d{10}(\\d{2}$|\\s{2}$|$)").matcher(pcbPlatsUtrf).find()) -> SebTransactionType.avi
                "5490990004" == verifNr -> SebTransactionType.sebTransfer
                "5490990006" == verifNr -> SebTransactionType.sebTransfer
                "5490990000" == verifNr -> SebTransactionType.sebStandingTransfer
                "5490990005" == verifNr -> SebTransactionType.externTransfer
                "5490990007" == verifNr -> SebTransactionType.externTransfer
                "5490990014" == verifNr -> SebTransactionType.externTransfer
                "5490990015" == verifNr -> SebTransactionType.externTransfer
                "5490990016" == verifNr -> SebTransactionType.externTransfer
                "5490990017" == verifNr -> SebTransactionType.externTransfer
                "5490990003" == verifNr -> SebTransactionType.externStandingTransfer
                "5490990789" == verifNr -> SebTransactionType.swish
                "5490991564" == verifNr -> SebTransactionType.currencyExchange
                Pattern.compile("^5484\\d{6}$").matcher(verifNr).find() -> SebTransactionType.cardTransaction
                else -> SebTransactionType.unknown
            }
        }
    }

    override val summary: String get() = pcbw4342.rorXInfo

    override val rowId: Long get() = pcbw4342.translopnr

    override val label: String get() = pcbw4342.verifNr

    override fun toString() = "{ pcbw4342: ${pcbw4342.hashCode()}, tinkTransaction: ${tinkTransaction?.hashCode()} }"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order must match createFromParcel.
        out.writeParcelable(pcbw4342, 0)
        out.writeParcelable(tinkTransaction, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IkfSekTransaction> {
            override fun createFromParcel(parcel: Parcel): IkfSekTransaction {
                // The record is required; a null read throws, while the Tink transaction may be
                // null.
                val pcbw = parcel.readParcelable<PCBW4342>(javaClass.classLoader)!!
                val transaction = parcel.readParcelable<TinkTransaction>(javaClass.classLoader)
                return IkfSekTransaction().apply {
                    pcbw4342 = pcbw
                    tinkTransaction = transaction
                }
            }

            override fun newArray(size: Int): Array<IkfSekTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
