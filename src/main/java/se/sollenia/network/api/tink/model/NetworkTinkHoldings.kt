package se.sollenia.network.api.tink.model

import java.math.BigDecimal

/** An investment portfolio at a connected bank: its account and total value. */
data class NetworkTinkPortfolio(val accountId: String, val totalValue: BigDecimal?)

/** The aggregator's list of investment portfolios. */
data class NetworkTinkInvestments(val portfolios: List<NetworkTinkPortfolio>)

/** Whether personal finance management is on for the user. */
data class NetworkPFMUserFlag(val enabled: Boolean)

/** The agreement that lets the aggregator read the user's banks; url is where it is signed. */
data class NetworkAggregationAgreement(val id: String, val status: String?, val url: String?)
