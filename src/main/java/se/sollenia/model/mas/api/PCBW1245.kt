package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A EUR payment taken from a SEK account (PCBW1245), as the company bundle lists it for sending or attest.
 */
@Parcelize
class PCBW1245(
    val accountNumber: String,
    val receiverNumber: String?,
    val bankPrefix: String,
    val amount: BigDecimal,
    val currency: String,
    val dateString: String,
    val title: String,
    val description: String,
    val timestamp: String?,
    val userId: String?
) : Parcelable
