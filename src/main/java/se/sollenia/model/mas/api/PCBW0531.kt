package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A transaction on a currency account (PCBW0531): its texts, amount, counterparty, place, the
 * label and reference that tell its kind, and its row id.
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
    val rowId: Long
) : Parcelable
