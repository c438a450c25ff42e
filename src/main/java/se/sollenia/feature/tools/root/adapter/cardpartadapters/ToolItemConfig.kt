package se.sollenia.feature.tools.root.adapter.cardpartadapters

/**
 * The tools that the tools screen lists; the screen opens each one by its type. The Account tools
 * act on the customer's own engagements.
 */
sealed class ToolItemConfig {
    object MapGoogle : ToolItemConfig()
    object ImportantDates : ToolItemConfig()
    object BankingOffers : ToolItemConfig()
    object CurrencyConverter : ToolItemConfig()
    object AutomaticSaving : ToolItemConfig()
    object LegalAndSecurity : ToolItemConfig()
    object Settings : ToolItemConfig()
    object Pep : ToolItemConfig()
    object ReleaseNotesAlert : ToolItemConfig()
    object CopyrightNotice : ToolItemConfig()

    sealed class Account : ToolItemConfig() {
        object AggregationManageProviders : Account()
        object ImproveCategorization : Account()
        object ConnectEInvoice : Account()
        object EInvoiceSettings : Account()
        object SebId : Account()
        object BankIdSecurity : Account()
    }
}
