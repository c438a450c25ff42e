/*
 * Wire models for the upcoming-events answer: NetworkAllFutureEvents holds one
 * NetworkFutureEventGroup per account, and each group lists its NetworkFutureEvent entries with
 * their detail type and amounts. They carry no logic.
 */
package se.sollenia.network.api.futureevents.model

import java.math.BigDecimal

/**
 * The upcoming events of all accounts: a summary line and one group per account.
 */
data class NetworkAllFutureEvents(
    val summary: String?,
    val eventGroups: List<NetworkFutureEventGroup>,
)

/**
 * The upcoming events of one account.
 */
data class NetworkFutureEventGroup(
    val account: NetworkFutureEventAccount,
    val info: String?,
    val events: List<NetworkFutureEvent>,
) {
    data class NetworkFutureEventAccount(val number: String, val name: String?)

    /**
     * Both date and rawDate arrive as nullable strings and are not parsed here; amounts may hold
     * several labelled values, each of them nullable.
     */
    data class NetworkFutureEvent(
        val id: String,
        val detailType: NetworkDetailType,
        val title: String?,
        val subtitle: String?,
        val text: String?,
        val reference: String?,
        val date: String?,
        val amounts: List<NetworkAmount>,
        val note: String?,
        val status: String?,
        val currency: String?,
        val location: String?,
        val rawDate: String?,
        val isCancellable: Boolean,
        val isPaid: Boolean,
        val isRecurring: Boolean,
        val code: String?,
    ) {
        data class NetworkDetailType(val code: String, val name: String?)

        data class NetworkAmount(val value: BigDecimal?, val label: String?)
    }
}
