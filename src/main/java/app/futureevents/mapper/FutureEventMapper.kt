/*
 * Converts a network future-event group into the domain FutureEvents model, copying the account,
 * the info and every event field by field. Only the amounts and the derived fakedDate are
 * transformed; every other field passes through unchanged.
 */
package app.futureevents.mapper

import android.text.format.DateFormat
import app.logging.Logger
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.network.api.futureevents.model.NetworkFutureEventGroup
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

fun NetworkFutureEventGroup.toFutureEventGroup(): FutureEvents.FutureEventGroup {
    return FutureEvents.FutureEventGroup(
        account = FutureEvents.FutureEventAccount(
            number = account.number,
            name = account.name,
        ),
        info = info,
        events = events.map {
            // Each network event maps to exactly one domain event, in the same order. A null
            // amount value becomes BigDecimal.ZERO with amountMissing set to true, so consumers
            // can tell a missing amount from a real zero.
            FutureEvents.Event(
                id = it.id,
                detailType = FutureEvents.Event.DetailType(
                    code = it.detailType.code,
                    name = it.detailType.name,
                ),
                title = it.title,
                subtitle = it.subtitle,
                text = it.text,
                reference = it.reference,
                date = it.date,
                amounts = it.amounts.map { amount ->
                    FutureEvents.Event.Amount(
                        value = amount.value ?: BigDecimal.ZERO,
                        label = amount.label,
                        amountMissing = amount.value == null,
                    )
                },
                note = it.note,
                status = it.status,
                currency = it.currency,
                location = it.location,
                rawDate = it.rawDate,
                isCancellable = it.isCancellable,
                isPaid = it.isPaid,
                isRecurring = it.isRecurring,
                code = it.code,
                fakedDate = try {
                    // fakedDate is derived from date, not rawDate. A null date or a null parse
                    // result yields an empty string. A ParseException is logged with rawDate and
                    // also yields an empty string.
                    val eventDate = it.date
                    if (eventDate != null) {
                        // A fresh formatter is built for each event and reads the input pattern in
                        // the device's default locale.
                        val inputFormat = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        )
                        val date = inputFormat.parse(eventDate)

                        if (date != null) {
                            // The label is the two-digit day, a space, then the month abbreviation
                            // in the device locale, so the fifth day of March reads as 05 Mar in
                            // English.
                            val day = DateFormat.format("dd", date)
                            val month = DateFormat.format("MMM", date)
                            "$day $month"
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                } catch (exception: ParseException) {
                    Logger.error(exception, "Failed to parse date: ${it.rawDate}")
                    ""
                }
            )
        }
    )
}
