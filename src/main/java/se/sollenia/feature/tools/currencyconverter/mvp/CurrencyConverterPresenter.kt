package se.sollenia.feature.tools.currencyconverter.mvp

import com.squareup.moshi.Moshi
import se.sollenia.network.api.currencyconverter.CurrencyConverterService

/**
 * The currency converter's presenter (SendModelFactory case 1): its repository, the Moshi and
 * service it reads rates with, the currencies by code and the text the graph gives it.
 */
class CurrencyConverterPresenter(
    val view: CurrencyConverterView,
    val moshi: Moshi,
    val service: CurrencyConverterService,
    val currencies: Map<*, *>,
    val text: String,
) : CurrencyConverterViewPresenter
