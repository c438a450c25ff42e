package se.sollenia.feature.tools.currencyconverter.mvp

import se.sollenia.network.api.currencyconverter.CurrencyConverterService

/** The converter's data side over its service (PresenterFactory 16); the presenter takes it as its view. */
class CurrencyConverterRepository(val service: CurrencyConverterService) : CurrencyConverterView {
    override suspend fun getRates() = service.getRates().string()
}
