/*
 * Shows one amount converted between two currencies whose codes are kept in the preferences.
 * onViewCreated wires the taps and the amount field, then starts loading rates in the view's
 * lifecycle scope. It calls show at once and again when loading ends. show reads both codes afresh
 * on each call, looks up their entries in the presenter, and writes the typed text and the result
 * into them as it fills the screen.
 */
package se.sollenia.feature.tools.currencyconverter

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.login.SwitchClickListener
import app.util.Formats
import feature.currencyconverter.di.CurrencyConverterComponent
import kotlinx.coroutines.launch
import mas.presentation.CoroutineResults
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.onboarding.ActionClickListener
import se.sollenia.core.app.onboarding.SwitchingClickListener
import se.sollenia.feature.tools.currencyconverter.mvp.CurrencyConverterViewPresenter
import se.sollenia.ungdom.R

/**
 * The currency converter: an amount typed in the from currency shows in the to currency at the
 * bank's rates (CurrencyConverterComponent's presenter). A tap on either currency opens the list to
 * pick another (kept in SebPreferences); the list's row opens it to browse.
 */
class CurrencyConverterFragment : Fragment(R.layout.fragment_currency_converter) {

    /**
     * This is a getter, so each read asks the application component again, and it needs the
     * fragment to be attached.
     */
    private val preferences get() = BaseApplication.getComponentFrom(requireContext()).getSebPreferences()

    /**
     * Built on first use and then kept, so every later call of show works on the same presenter
     * and entries.
     */
    private val presenter: CurrencyConverterViewPresenter by lazy {
        CurrencyConverterComponent(CoroutineResults(), BaseApplication.getComponentFrom(requireContext())).presenterProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.fromCurrency).setOnClickListener(SwitchingClickListener(18, this))
        view.findViewById<View>(R.id.toCurrency).setOnClickListener(ActionClickListener(17, this))
        view.findViewById<View>(R.id.currencyList).setOnClickListener(SwitchClickListener(16, this))
        // Each edit of the amount runs show, so the result follows every keystroke.
        view.findViewById<EditText>(R.id.fromAmount).doAfterTextChanged { show() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The error view shows only when loadRates throws. Either way show runs next, with
            // whatever rates the entries hold by then.
            view.findViewById<View>(R.id.error).isVisible = runCatching { presenter.loadRates() }.isFailure
            show()
        }
        // Fills in flags and codes before the rates arrive, so the screen is not blank while
        // loading.
        show()
    }

    /** Shows the two currencies and the typed amount converted; no result while the amount is no number. */
    private fun show() {
        val view = view ?: return
        // If either stored code has no entry, nothing is drawn and no text is saved.
        val from = presenter.entries[preferences.currencyConverterFromCurrency] ?: return
        val to = presenter.entries[preferences.currencyConverterToCurrency] ?: return
        view.findViewById<ImageView>(R.id.fromFlag).setImageDrawable(from.flag)
        view.findViewById<TextView>(R.id.fromCode).text = from.code
        view.findViewById<ImageView>(R.id.toFlag).setImageDrawable(to.flag)
        view.findViewById<TextView>(R.id.toCode).text = to.code
        from.inputText = view.findViewById<EditText>(R.id.fromAmount).text.toString()
        // A comma becomes a dot and spaces are dropped, so "1 234,5" parses as 1234.5. "1.234,5"
        // becomes "1.234.5", which gives null, as empty text does.
        val amount = from.inputText.replace(',', '.').filterNot { it.isWhitespace() }.toBigDecimalOrNull()
        // A null amount and a null from convert both leave the result empty.
        to.resultText = amount?.let { presenter.convert(it, from.code, to.code) }?.let(Formats::formatTwoDecimals).orEmpty()
        view.findViewById<TextView>(R.id.toAmount).text = to.resultText
    }

    companion object {
        @JvmStatic
        fun newInstance() = CurrencyConverterFragment()
    }
}
