package se.sollenia.accounts.details.account.p27

import common.BgcInfo
import se.sollenia.model.mas.adapter.MasAccountService

/**
 * A bankgiro payment's OCR and bankgiro number for the event [eventId] booked on [bookingDate].
 * No request for them stands on the account adapter, so the answer holds none and the screen
 * opens no bankgiro dialog.
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
internal suspend fun MasAccountService.getTransactionDetails(eventId: String?, bookingDate: String) = BgcInfo()
