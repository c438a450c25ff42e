package se.sollenia.feature.tools.currencyconverter.mvp

/**
 * What the converter's presenter takes first (SendModelFactory case 1). The graph hands it the
 * converter's repository (PresenterFactory 16), which is one; no caller reads a member of it yet.
 */
interface CurrencyConverterView
