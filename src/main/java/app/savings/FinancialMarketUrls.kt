/*
 * Groups nullable URLs for fund, market, custody, monthly-savings and pension-move links.
 */
package app.savings

data class FinancialMarketUrls(
    val fundListUrl: String?,
    val marketOverviewUrl: String?,
    val openCustodyAccountUrl: String?,
    val monthlySavingsUrl: String?,
    val movePensionToSeb: String?
)
