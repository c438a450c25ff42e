package se.sollenia.feature.tools.currencyconverter.mvp

/**
 * What the converter's presenter takes first (SendModelFactory case 1): the graph hands it the
 * converter's repository (PresenterFactory 16), which reads the rates.
 */
interface CurrencyConverterView {

    /** The rates' JSON as the service gives it. */
    suspend fun getRates(): String
}
