/*
 * Lists the currencies named in R.array.currency_codes with their rates. In a pick mode it stores
 * the tapped code as the converter's from or to currency. The mode travels in the arguments set by
 * newInstance and is read in pick. The rows are built once from the presenter's entries and
 * redrawn after loading, so they show whatever the entries hold then.
 */
package se.sollenia.feature.tools.currencyconverter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.Formats
import feature.currencyconverter.di.CurrencyConverterComponent
import kotlinx.coroutines.launch
import mas.presentation.CoroutineResults
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.ungdom.R

/**
 * The converter's currency list, each with the bank's buying and selling rates: browsed, or picked
 * as the currency to convert from or to, which the preferences keep and the converter shows on return.
 */
class CurrencyListFragment : Fragment(R.layout.fragment_currency_list) {

    /**
     * Browse leaves the list open on a tap. The two pick modes store the code and close the list.
     */
    enum class Type { Browse, PickFrom, PickTo }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val presenter = CurrencyConverterComponent(CoroutineResults(), BaseApplication.getComponentFrom(context)).presenterProvider.get()
        // The order follows the resource array. Codes without an entry are dropped, so the list
        // can be shorter than the array.
        val currencies = context.resources.getStringArray(R.array.currency_codes).mapNotNull { presenter.entries[it] }
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = currencies.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_currency, parent, false)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView) {
                val currency = currencies[position]
                findViewById<ImageView>(R.id.flag).setImageDrawable(currency.flag)
                findViewById<TextView>(R.id.title).text = currency.code
                findViewById<TextView>(R.id.description).text = "${currency.name}, ${currency.country}"
                // A zero amount means there are no rates to show, so the row stays blank.
                // Otherwise the row shows the buying rate, then the selling rate.
                findViewById<TextView>(R.id.rates).text =
                    if (currency.amount.signum() == 0) "" else "${Formats.formatDecimal(currency.buyRate, 4, 2)} / ${Formats.formatDecimal(currency.sellRate, 4, 2)}"
                // Set on every bind, so a recycled row picks the currency it now shows.
                setOnClickListener { pick(currency.code) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed load is ignored. The rows are still redrawn, and those without rates stay
            // blank.
            runCatching { presenter.loadRates() }
            list.adapter!!.notifyDataSetChanged()
        }
    }

    /** A picked currency is kept as the converter's from or to currency, and the list closes; browsing picks none. */
    private fun pick(code: String) {
        val preferences = BaseApplication.getComponentFrom(requireContext()).getSebPreferences()
        // Missing arguments and Browse both fall to else and return before popBackStack, so the
        // list stays open.
        when (arguments?.getSerializable("type")) {
            Type.PickFrom -> preferences.currencyConverterFromCurrency = code
            Type.PickTo -> preferences.currencyConverterToCurrency = code
            else -> return
        }
        parentFragmentManager.popBackStack()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Type) = CurrencyListFragment().apply { arguments = bundleOf("type" to type) }
    }
}
