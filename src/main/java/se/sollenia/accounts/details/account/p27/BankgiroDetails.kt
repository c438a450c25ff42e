package se.sollenia.accounts.details.account.p27

import common.BgcInfo
import se.sollenia.model.mas.adapter.MasAccountService
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter

/**
 * A bankgiro payment's OCR and bankgiro number for the event [eventId] booked on [bookingDate], or
 * the failure of their request, as the account adapter (Mas2AccountAdapter) fetches them.
 */
internal suspend fun MasAccountService.getTransactionDetails(eventId: String?, bookingDate: String) =
    (this as? Mas2AccountAdapter)?.fetchBankgiroDetails(eventId.orEmpty(), bookingDate) ?: BgcInfo()
