package se.sollenia.feature.tools.currencyconverter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The converter's currency list: browsed, or picked as the currency to convert from or to; a plain screen as yet. */
class CurrencyListFragment : Fragment() {

    enum class Type { Browse, PickFrom, PickTo }

    companion object {
        @JvmStatic
        fun newInstance(type: Type) = CurrencyListFragment().apply { arguments = bundleOf("type" to type) }
    }
}
