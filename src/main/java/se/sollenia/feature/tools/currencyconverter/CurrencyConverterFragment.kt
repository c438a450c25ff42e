package se.sollenia.feature.tools.currencyconverter

import androidx.fragment.app.Fragment

/** The currency converter screen that the tools list opens; a plain screen as yet. */
class CurrencyConverterFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = CurrencyConverterFragment()
    }
}
