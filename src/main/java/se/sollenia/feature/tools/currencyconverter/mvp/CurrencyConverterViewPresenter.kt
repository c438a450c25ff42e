package se.sollenia.feature.tools.currencyconverter.mvp

/** The converter screen's presenter, as CurrencyConverterComponent hands it on. */
interface CurrencyConverterViewPresenter
