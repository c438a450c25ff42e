package se.sollenia.feature.tools.quotation

import androidx.fragment.app.Fragment

/** The banking offers (quotation) screen that the tools list opens; a plain screen as yet. */
class QuotationFragment : Fragment() {

    /** Reloads the offers (ActionClickListener kind 20): nothing starts that kind and the screen holds no offers yet, so it has no effect. */
    fun loadQuotation() {}

    companion object {
        @JvmStatic
        fun newInstance() = QuotationFragment()
    }
}
