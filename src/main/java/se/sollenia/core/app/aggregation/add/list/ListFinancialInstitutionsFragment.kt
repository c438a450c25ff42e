/*
 * Shows the financial institutions a user can add and acts as the view for the injected presenter.
 * The presenter pushes lists, search results, progress and errors back through the
 * AddInstitutionView callbacks, and the fragment sends it search text, agreement-card taps and
 * cancellations. Injection and adapter creation happen in onAttach, the presenter is attached in
 * onCreate, and the toolbar and list are wired in onViewCreated, so each step needs the one before
 * it. Whether the session is active decides if search can be used and whether the agreement card
 * is shown.
 */
package se.sollenia.core.app.aggregation.add.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import fragments.putArguments
import auth.isActive
import app.util.BaseFragment
import app.util.ErrorDialogs
import bindings.viewBinding
import databinding.FragmentListFinancialInstitutionsBinding
import app.dialog.MessageDialogFragment
import app.accountformat.FeatureController
import javax.inject.Inject
import listeners.ItemClickListener
import mvp.attachPresenter
import ui.dialog.DemoDialogFragment
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTracker as PageViewTracker
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.aggregation.agreement.AggregationAgreementWebFragment
import se.sollenia.core.app.aggregation.settings.ProviderSettingsActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R
import usecase.GetSessionUseCase

internal class ListFinancialInstitutionsFragment : BaseFragment(R.layout.fragment_list_financial_institutions), AddInstitutionView {
    private val binding by viewBinding(FragmentListFinancialInstitutionsBinding::bind)

    @Inject
    lateinit var presenter: AddInstitutionPresenter

    @Inject
    lateinit var preferences: SebPreferences

    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences

    @Inject
    lateinit var featureController: FeatureController

    @Inject
    lateinit var getSession: GetSessionUseCase

    /**
     * Built in onAttach, so it exists before onViewCreated attaches it to the list and before any
     * presenter callback fills it.
     */
    private lateinit var adapter: ProvidersAdapter

    /**
     * Created lazily by showEmptyState and then reused, so repeated calls show the same dialog
     * instead of stacking new ones.
     */
    private var progressDialog: DemoDialogFragment? = null

    /**
     * Only the search item is handled here. Any other id returns false so that other menu handling
     * can still process it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.search) {
            // Animates the bounds change of the fragment's root view while the search action view
            // expands in the toolbar.
            TransitionManager.beginDelayedTransition(view as ViewGroup, ChangeBounds())
            item.expandActionView()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstaceState: Bundle?) {
        setHasOptionsMenu(true)

        binding.toolbar.let { toolbar ->
            getAppCompatActivity()?.setSupportActionBar(toolbar)
            getActionBar()?.apply {
                setTitle(R.string.add_provider_title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }

        binding.apply {
            // The listener reads rows from this same adapter, so it must be set after onAttach has
            // created the adapter.
            adapter.setClickListener(-1, ProviderClickListener(adapter, this@ListFinancialInstitutionsFragment))

            financialInstitutionList.let { recyclerView ->
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

                InstitutionItemDecoration(recyclerView.context).let { bottomBarDecoration ->
                    recyclerView.addItemDecoration(bottomBarDecoration)
                }

                (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                    supportsChangeAnimations = false
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // get shared dependencies using component
        val baseFragmentComponent = BaseApplication.getComponentFrom(context)
        val domainFragmentLocalComponent = BaseApplication.getLocalComponent(context)
        // inject fragment
        DaggerListFinancialInstitutionsComponent.builder()
            .appComponent(baseFragmentComponent)
            .domainComponent(domainFragmentLocalComponent)
            .build()
            .inject(this)

        adapter = ProvidersAdapter(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is injected in onAttach, which runs before onCreate, so the lateinit field
        // is already set here.
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        AnalyticsTracker.trackEvent("LIST_PROVIDERS", "aggregation", mapOf())
        PageViewTracker.trackScreen("list-providers", null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_provider, menu)

        menu.findItem(R.id.search)?.let { item ->
            if (!getSession().isActive()) {
                item.isEnabled = false
                MenuItemCompat.setIconTintList(
                    item,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.secondary_content
                        )
                    )
                )
            } else {
                item.isEnabled = true
                MenuItemCompat.setIconTintList(
                    item,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(), R.color.primary_content
                        )
                    )
                )
                val searchView = item.actionView as SearchView
                searchView.run {
                    // Keeps the search field expanded with its hint visible instead of collapsing
                    // to an icon.
                    setIconifiedByDefault(false)
                    findViewById<ImageView>(R.id.search_mag_icon)?.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.gray1),
                        PorterDuff.Mode.MULTIPLY
                    )
                    queryHint = getString(R.string.add_provider_search_hint)
                    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        // Every text change filters immediately, and submit runs the same filter.
                        // A null query becomes an empty string before it reaches the presenter.
                        override fun onQueryTextChange(s: String?): Boolean {
                            presenter.selectInstitution(s ?: "")
                            return true
                        }

                        override fun onQueryTextSubmit(s: String?): Boolean {
                            presenter.selectInstitution(s ?: "")
                            return true
                        }
                    })
                }
            }
        }
    }

    override fun showInstitutions(financialInstitutions: List<FinancialInstitution>) {
        // The card is shown whenever the session is inactive, whatever the preference says. With
        // an active session it appears only if bannerEnabled is true. The same flag is passed to
        // the adapter so that the list and the card stay in step.
        val enableAgreementCard = !getSession().isActive() || engineeringPreferences.bannerEnabled
        adapter.setItems(financialInstitutions, enableAgreementCard)
        if (enableAgreementCard) {
            binding.agreementCard.root.isVisible = true
            binding.agreementCard.agreementCardBtn.setOnClickListener {
                presenter.onAgreementRequested()
            }
        } else {
            binding.agreementCard.root.isVisible = false
        }
    }

    /**
     * Search results always pass false to the adapter. The empty-state view appears only when the
     * filtered list has no entries.
     */
    override fun showResults(list: ArrayList<FinancialInstitution>) {
        binding.listFinancialInstitutionsEmptyState.apply {
            if (list.isEmpty()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        adapter.setItems(list, false)
    }

    /**
     * The url is handed to the agreement web fragment as its "url" argument and shown inside a
     * message dialog.
     */
    override fun showMessage(url: String) {
        ErrorDialogs.showMessageDialogWithDefaults(
            getActivity(),
            AggregationAgreementWebFragment().apply {
                putArguments("url" to url)
            },
            getString(R.string.aggregation_agreement_title)
        )
    }

    override fun showProgress() {
        binding.progressBar.show()
    }

    override fun hideProgress() {
        binding.progressBar.hide()
    }

    /**
     * Despite its name, this shows a loading progress dialog. The isAdded check guards getString
     * and getActivity, which need the fragment attached to an activity.
     */
    override fun showEmptyState() {
        if (isAdded()) {
            if (progressDialog == null) {
                progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                    getString(R.string.progress_dialog_status_loading), false, false
                )
            }
            progressDialog?.showDialog(getActivity(), null, "auth_progress_dialog")
            // The listener is set again on every call. Dismissing the dialog tells the presenter
            // to cancel the pending work.
            progressDialog?.dismissListener = { presenter.onCancel() }
        }
    }

    override fun hideLoading() {
        progressDialog?.dismissDialog()
    }

    override fun onError(throwable: Throwable) {
        // A forbidden MasError gets its own dialog, whose button cancels through the presenter.
        // Every other error goes to the shared error dialog.
        if (throwable is MasError && throwable.errorCode == MasErrorCode.forbidden) {
            MessageDialogFragment.newInstance(
                getString(R.string.error_aggregation_disabled_dialog_title),
                getString(R.string.error_aggregation_disabled_dialog_body),
                { _, _ -> presenter.onCancel() }
            ).showForActivity(requireActivity(), "aggregation_disabled_dialog")
        } else {
            ErrorDialogs.showError(this@ListFinancialInstitutionsFragment, throwable)
        }
    }

    /**
     * Called from ProviderClickListener, and it reuses the same dialog tag as the forbidden-error
     * dialog.
     */
    private fun showDigipassNotAllowedDialog() {
        val activity = requireActivity()
        MessageDialogFragment.newInstance(
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed_title),
            activity.getString(R.string.error_aggregation_with_digipass_not_allowed),
            null,
        ).showForActivity(activity, "aggregation_disabled_dialog")
    }

    /**
     * Nested rather than inner, so it reaches the fragment's preferences, featureController and
     * private dialog method through the reference passed in.
     */
    class ProviderClickListener(
        private val adapter: ProvidersAdapter,
        private val fragment: ListFinancialInstitutionsFragment,
    ) : ItemClickListener<RecyclerView.ViewHolder> {
        override fun onItemClick(holder: RecyclerView.ViewHolder) {
            val item = adapter.items[holder.bindingAdapterPosition]
            // Only provider rows react to a click. Any other item kind in the adapter is ignored.
            if (item is ProvidersAdapter.Item.Provider) {
                // Provider settings open only when the last login type was not digipass, or when
                // the feature controller allows aggregation with digipass. Otherwise the user sees
                // the not-allowed dialog.
                if (fragment.preferences.lastLoginType == SebPreferences.LoginType.digipass && !fragment.featureController.isAggregationWithDigipassEnabled()) {
                    fragment.showDigipassNotAllowedDialog()
                } else {
                    val intent = ProviderSettingsActivity.newIntent(adapter.context, item.financialInstitution)
                    fragment.startActivity(intent, null)
                }
            }
        }
    }
}
