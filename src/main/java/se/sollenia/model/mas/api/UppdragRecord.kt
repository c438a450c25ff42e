package se.sollenia.model.mas.api

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * One SEK payment or transfer of a bunt, as the task lists (Lista01Uppdrag01 and the executed
 * Utfor11Bunt01) give it: from and to accounts, the receiver's bank, amount, date and texts.
 */
@Parcelize
class UppdragRecord(
    @Json(name = "KONTO_NR") val accountNumber: String,
    @Json(name = "MOTTAGARE_NR") val receiverNumber: String?,
    @Json(name = "BANK_PREFIX") val bankPrefix: String?,
    @Json(name = "BELOPP") val amount: BigDecimal,
    @Json(name = "VALUTA") val currency: String,
    @Json(name = "DATUM") val dateString: String,
    @Json(name = "RUBRIK") val title: String,
    @Json(name = "BESKRIVNING") val description: String,
    @Json(name = "TIDSSTAMPEL") val timestamp: String?,
    @Json(name = "USER_ID") val userId: String?
) : Parcelable
