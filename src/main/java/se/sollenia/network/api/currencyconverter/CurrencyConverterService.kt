package se.sollenia.network.api.currencyconverter

/**
 * The currency converter's service: CurrencyConverterComponent builds it, and the converter's
 * presenter and repository take it. No caller reads a member of it yet, so it holds none.
 */
interface CurrencyConverterService
