package se.sollenia.model.mas2.api

import api.requests.UpcomingTransactionsBase
import com.squareup.moshi.JsonClass

/**
 * The domestic upcoming transactions: its JSON content is the inherited accounts list.
 */
@JsonClass(generateAdapter = true)
class UpcomingDomesticTransactionsRspD : UpcomingTransactionsBase()
