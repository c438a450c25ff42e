package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A transaction on a currency account (PCBW0531): its texts, amount, counterparty, place, the
 * label and reference that tell its kind, its row id and the amount's currency when the row gives it.
 */
@Parcelize
class PCBW0531(
    val title: String,
    val subtitle: String,
    val amount: BigDecimal,
    val counterparty: String,
    val extraInfo: String,
    val note: String,
    val place: String,
    val presentationCode: String,
    val label: String,
    val reference: String,
    val rowId: Long,
    val currency: String? = null
) : Parcelable
