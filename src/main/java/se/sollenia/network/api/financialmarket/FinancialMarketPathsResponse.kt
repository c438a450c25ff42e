/*
 * Moshi model of the financial-market paths reply, with each snake_case JSON key mapped by @Json
 * and every path nullable, so one absent path does not stop the others being read.
 */
package se.sollenia.network.api.financialmarket

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi codegen build this class's adapter at compile time rather
 * than by reflection.
 */
@JsonClass(generateAdapter = true)
data class FinancialMarketPathsResponse(
    @Json(name = "fund_list_path") val fundListPath: String?,
    @Json(name = "market_overview_path") val marketOverviewPath: String?,
    @Json(name = "opencustodyaccount_path") val openCustodyAccountPath: String?,
    @Json(name = "opencustodyaccount_montly_savings_path") val monthlySavingsPath: String?,
    @Json(name = "move_pension_path") val movePensionPath: String?
)
