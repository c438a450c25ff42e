package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A EUR transfer (PCBW1247), as the company bundle lists it for sending or attest.
 */
@Parcelize
class PCBW1247(
    val accountNumber: String,
    val receiverNumber: String?,
    val bankPrefix: String?,
    val amount: BigDecimal,
    val currency: String,
    val title: String,
    val timestamp: String?,
    val userId: String?
) : Parcelable
