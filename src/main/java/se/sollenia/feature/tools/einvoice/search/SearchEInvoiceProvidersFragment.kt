/*
 * Hosts the e-invoice provider search screen: it wires a toolbar, a search field and a results
 * list, and acts as the view that a presenter drives. Text typed in the field reaches the
 * presenter through searchQueryObservable, and the presenter answers through showSearchResults or
 * showError. A tapped row is turned into an EinvoiceProvider and handed back with showProvider.
 * The presenter is built and attached in onCreate, started and stopped with onStart and onStop,
 * and detached in onDestroy, so it must exist before any of those run.
 */
package se.sollenia.feature.tools.einvoice.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.ItemClickListener
import app.util.BaseFragment
import app.util.ErrorDialogs
import com.microsoft.appcenter.analytics.Analytics
import app.di2.DoubleCheck
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.util.regex.Pattern
import mas.EjSessionProvider
import mas.MasAdapterProvider
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.payment.form.InvalidCharacterWatcher
import se.sollenia.feature.tools.databinding.FragmentEinvoiceSearchProvidersBinding
import se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity
import se.sollenia.feature.tools.einvoice.SebEInvoiceProvider
import se.sollenia.feature.tools.einvoice.search.mvp.EinvoiceSearchResultsView
import se.sollenia.feature.tools.einvoice.search.mvp.EinvoiceSearchStatusView
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class SearchEInvoiceProvidersFragment : BaseFragment(R.layout.fragment_einvoice_search_providers), EinvoiceSearchStatusView {
    val binding: FragmentEinvoiceSearchProvidersBinding by viewBinding(FragmentEinvoiceSearchProvidersBinding::bind)
    /**
     * Created in onViewCreated, but only set on the list when the first results arrive in
     * showSearchResults.
     */
    var adapter: RecipientAdapter? = null

    lateinit var presenter: EinvoiceSearchResultsView
    
    /**
     * The pattern matches any single character outside Latin letters, digits, the Swedish letters
     * and the quoted punctuation, space and newline. Pattern.quote makes everything inside the
     * class literal, so characters such as '-' or '*' need no escaping.
     */
    open class SearchFieldFilter(editText: EditText) : InvalidCharacterWatcher(editText) {
        override fun getPattern(): Pattern =
            Pattern.compile("[^A-Za-z0-9${Pattern.quote("åäöÅÄÖ,.=_!\\\"#$%&'()*-/:;?@~ \\\n")}]")
    }

    override fun onPause() {
        super.onPause()
        SoftInputHelper.hideKeyboard(context)
    }

    override fun showError(error: MasError) {
        ErrorDialogs.showMasError(this, error, null)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()

        // The same page name is sent to App Center and to AnalyticsTracker on every start, not
        // only on first creation.
        Analytics.trackEvent("PAGEVIEW", mapOf("page" to "search-einvoice-providers"))
        AnalyticsTracker.trackPageView(
            "search-einvoice-providers",
            "Verktyg",
            null
        )
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val activity = getAppCompatActivity()
        activity?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        binding.searchField.requestFocus()

        // Forces the keyboard open so the focused search field can be typed into at once.
        val inputMethodManager: InputMethodManager? = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        // Change animations are turned off. A drag on the list hides the keyboard so that it does
        // not cover the results while scrolling.
        with(binding.recyclerView) {
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManager(requireContext())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        SoftInputHelper.hideKeyboard(requireContext())
                    }
                }
            })
            this@SearchEInvoiceProvidersFragment.adapter = RecipientAdapter(requireContext()).apply {
                // A tap looks up the item at the holder's current adapter position, copies its six
                // components into an EinvoiceProvider for the presenter, and then hides the
                // keyboard.
                setOnItemClickListener(RecyclerView.NO_POSITION, object : ItemClickListener {
                    override fun onItemClick(holder: RecyclerView.ViewHolder) {
                        val viewHolder = holder as RecipientAdapter.RecipientViewHolder
                        val provider = this@SearchEInvoiceProvidersFragment.adapter?.source
                            ?.getItem(viewHolder.bindingAdapterPosition) as SebEInvoiceProvider
                        presenter.showProvider(
                            EinvoiceProvider(
                                provider.component1(),
                                provider.component2(),
                                provider.component3(),
                                provider.component4(),
                                provider.component5(),
                                provider.component6()
                            )
                        )

                        SoftInputHelper.hideKeyboard(requireContext())
                    }
                })
            }
        }
    }

    override fun showSearchResults(result: SearchResult) {
        // The adapter is attached lazily, so the list stays unbound until the first result is
        // shown.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = adapter
        }
        result.results.run {
            // An empty result hides the list and the hint, shows both no-hit texts, and clears the
            // adapter so stale rows from an earlier query are not kept.
            if (this.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.emptyStateHint.visibility = View.GONE
                binding.emptyStateNoHit.visibility = View.VISIBLE
                binding.emptyStateNoHitSubhead.visibility = View.VISIBLE
                binding.progressBar.hide()
                adapter?.clearResults()
            } else {
                // Items are replaced before applyChanges so that the refresh reads the new list.
                // The list then scrolls back to the top for the new query.
                adapter?.apply {
                    source.items = this@run
                    source.applyChanges(this.context, true)
                }
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyStateHint.visibility = View.GONE
                binding.emptyStateNoHit.visibility = View.GONE
                binding.emptyStateNoHitSubhead.visibility = View.GONE
                binding.progressBar.hide()
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Each subscription registers a SearchQueryWatcher on the field, and
     * BackpressureStrategy.LATEST keeps only the newest query if downstream is still busy. A
     * non-empty query shows the spinner and hides every empty-state text while the presenter
     * searches.
     */
    override fun searchQueryObservable(): Flowable<String> {

        // Emits the search field's text through a SearchQueryWatcher
        return Flowable.create<String>(
            { emitter ->
                binding.searchField.addTextChangedListener(SearchQueryWatcher(this, emitter, binding.searchField))
            },
            BackpressureStrategy.LATEST
        )
            .doOnNext { searchText ->
                if(searchText.isNotEmpty()) {
                    binding.progressBar.show()
                    binding.emptyStateHint.visibility = View.GONE
                    binding.emptyStateNoHitSubhead.visibility = View.GONE
                    binding.emptyStateNoHit.visibility = View.GONE
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built only when the host is ConnectEInvoiceActivity, using that
        // activity's component. attachView and restoreState below need it to be set.
        val connectEInvoiceActivity = activity as? ConnectEInvoiceActivity
        connectEInvoiceActivity?.let {
            val component = it.component
            val modelProvider = DoubleCheck.provider(AccountInfoModule(MasAdapterProvider(component), 17))
            presenter = DoubleCheck.provider(
                AccountDetailsModelFactory(modelProvider, EjSessionProvider(component), 7)
            ).get() as EinvoiceSearchResultsView
        }
        presenter.attachView(this)
        presenter.restoreState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only this screen's menu items.
        menu.clear()
        inflater.inflate(R.menu.menu_einvoice_search, menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * hideKeyboard does nothing unless the context is an Activity. It sets the window's soft input
     * mode to always hidden and, if a focused view has a window token, hides the keyboard from
     * that window. Any exception is printed and swallowed, so lifecycle and scroll callbacks are
     * not interrupted.
     */
    companion object SoftInputHelper {
        fun hideKeyboard(context: Context?) {
            try {
                val activity = context as? Activity
                activity?.let {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    val currentFocus = activity.currentFocus
                    if (currentFocus != null) {
                        val windowToken = currentFocus.windowToken
                        if (windowToken != null) {
                            val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            mgr.hideSoftInputFromWindow(windowToken, 0)
                        }
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
