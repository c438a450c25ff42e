/*
 * Lists the user's financial institutions sorted by name, with progress, empty-state and error
 * handling driven by an injected presenter through the ProviderListViewState callbacks. onCreate
 * must inject the presenter before attaching it to the lifecycle and saved-state registry. Tapping
 * a row opens that institution's settings screen, a long press asks for confirmation in a dialog,
 * and the add button reports to the presenter.
 */
package se.sollenia.core.app.aggregation.list

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.BaseFragment
import app.dialog.MessageDialogFragment
import javax.inject.Inject
import encode.CoroutineUtils
import navigation.addFragment
import ui.dialog.DemoDialogFragment
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.accountlist.onboarding.AggregationOnboardingFragment
import se.sollenia.core.app.aggregation.settings.ProviderSettingsActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.base.databinding.FragmentManageProvidersBinding
import se.sollenia.lib.domain.model.tink.FinancialInstitution
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class ManageProvidersFragment : BaseFragment(R.layout.fragment_manage_providers),
    ProviderListViewState {

    @Inject
    lateinit var presenter: ProviderListView

    /**
     * The binding is usable only while the fragment has a view, so callbacks that touch it must
     * come after onViewCreated.
     */
    private val binding by viewBinding(FragmentManageProvidersBinding::bind)

    /**
     * Created once on first use and kept, so showProgress and hideProgressDialog always act on the
     * same dialog instance.
     */
    private val deleteProgressDialog: DemoDialogFragment by lazy {
        DemoDialogFragment.newProgressDialog(
            getString(R.string.removing_bank_dialog_message),
            cancelable = false,
            canceledOnTouchOutside = true,
        )
    }

    /**
     * Both listeners resolve the row through bindingAdapterPosition and getItem, and a null item
     * skips the action entirely.
     */
    private val adapter by lazy {
        FinancialInstitutionAdapter().apply {
            onItemClickListener = {
                requireContext().let { context ->
                    getItem(it.bindingAdapterPosition)?.run {
                        // The institution travels as an extra under this exact key string, so the
                        // settings screen must read the same key.
                        startActivity(
                            Intent(context, ProviderSettingsActivity::class.java).apply {
                                putExtra(
                                    "se.sollenia.core.app.aggregation.settings.FINANCIAL_INSTITUTION",
                                    this@run
                                )
                            }
                        )
                    }
                }
            }
            onItemLongClickListener = {
                getItem(it.bindingAdapterPosition)?.run {
                    // A count of 1 selects the singular form of both plural strings, since each
                    // dialog concerns one institution.
                    MessageDialogFragment
                        .newInstanceWithPositiveButton(
                            resources.getQuantityString(R.plurals.remove_provider_dialog_title, 1),
                            resources.getQuantityString(R.plurals.remove_provider_dialog_body, 1),
                            getString(R.string.common_action_delete),
                            // The delete goes through the button's listener, with the
                            // institution captured at long-press time.
                            DialogInterface.OnClickListener { _, _ -> presenter.showInstitution(this@run) }
                        )
                        .showForActivity(requireActivity(), "MANAGE_PROVIDERS_DELETE_PROVIDER")
                }
                true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)

        // call inject to initialize the presenter.
        DaggerManageProvidersComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(requireContext()))
            .aggregationComponent(BaseApplication.getLocalComponent(requireContext()))
            .build()
            .inject(this)
        // This must follow inject, since reading the lateinit presenter before it is set throws.
        CoroutineUtils.attachPresenter(
            presenter,
            this@ManageProvidersFragment,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE",
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the activity or other fragments, so only the info
        // item remains.
        menu.clear()
        inflater.inflate(R.menu.menu_info, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_info -> {
                addFragment(requireActivity(), AggregationOnboardingFragment().apply {
                    arguments = bundleOf(
                        "SHOW_ONBOARDING_BUTTON" to false,
                        "USE_ON_BACK_PRESSED" to true,
                    )
                }, null)
            }
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it after
        // the info item is handled.
        return false
    }

    override fun showProgress() {
        // The isAdded check stops repeated calls from showing the shared dialog instance while it
        // is already up.
        if (!deleteProgressDialog.isAdded) {
            deleteProgressDialog.showInActivity(requireActivity(), tag, null)
        }
    }

    override fun hideProgress() {
        binding.progressBar.hide()
    }

    override fun hideEmptyState() {
        binding.progressBar.show()
    }

    override fun hideProgressDialog() {
        deleteProgressDialog.dismiss()
    }

    override fun showProvidersList() {
        presenter.showEmptyState()
    }

    override fun showNoInstitutions() {
        // Dismissing this dialog finishes the activity, so the screen closes when institutions are
        // unavailable.
        MessageDialogFragment
            .newInstanceWithDismissListener(
                getString(R.string.error_service_unavailable_title),
                getString(R.string.error_service_unavailable_message),
                DialogInterface.OnDismissListener { requireActivity().finish() })
            .showForActivity(requireActivity(), "PFM_SERVICE_UNAVAILABLE")
    }

    override fun showInstitutions(financialInstitutions: MutableList<FinancialInstitution>) {
        // sortedWith builds a new list, leaving the caller's list untouched; names B then A are
        // shown as A then B.
        val currentList = financialInstitutions.sortedWith(InstitutionComparator())
        adapter.submitList(currentList)

        // Exactly one of the list and the empty-state view is visible, and an empty result shows
        // the empty state.
        binding.providersRecyclerView.isVisible = currentList.isNotEmpty()
        binding.emptyStateNoProviders.root.isVisible = currentList.isEmpty()
    }

    override fun onError(throwable: Throwable) {
        // Any error ends in a dialog whose dismissal finishes the activity, so the screen never
        // stays in a failed state.
        hideProgress()

        MessageDialogFragment
            .newInstanceWithDismissListener(
                getString(R.string.common_error_unknown),
                getString(R.string.error_generic_error_message),
                DialogInterface.OnDismissListener { requireActivity().finish() })
            .showForActivity(requireActivity(), "MANAGE_PROVIDERS_ERROR")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar must be set as the support action bar before getActionBar is read, and both
        // steps are skipped when a lookup returns null.
        binding.toolbar.let { toolbar ->
            getAppCompatActivity()?.setSupportActionBar(toolbar)
            getActionBar()?.also {
                it.title = getString(R.string.manage_providers_toolbar_title)
                it.setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.progressBar.show()

        binding.providersRecyclerView.apply {
            adapter = this@ManageProvidersFragment.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(FinancialInstitutionDecoration(context))

            // Disables change animation
            itemAnimator.let {
                // Only SimpleItemAnimator has this flag, and turning it off lets updated rows
                // redraw in place without a crossfade.
                if (it is SimpleItemAnimator) {
                    it.supportsChangeAnimations = false
                }
            }
        }

        binding.addProviderBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                presenter.onAddProviderClicked()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("aggregated-providers", null)
    }

    /**
     * Compares names only, so institutions with equal names keep their incoming order, because
     * sortedWith is stable.
     */
    class InstitutionComparator : Comparator<FinancialInstitution> {
        override fun compare(o1: FinancialInstitution, o2: FinancialInstitution): Int =
            compareValues(o1.name, o2.name)
    }
}
