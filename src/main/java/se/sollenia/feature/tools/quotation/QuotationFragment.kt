package se.sollenia.feature.tools.quotation

import androidx.fragment.app.Fragment

/** The banking offers (quotation) screen that the tools list opens; a plain screen as yet. */
class QuotationFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = QuotationFragment()
    }
}
