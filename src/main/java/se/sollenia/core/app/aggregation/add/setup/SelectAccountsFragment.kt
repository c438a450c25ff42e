/*
 * Shows one credential's accounts as a selectable list, or an empty state, and ends its host
 * activity on completion or error. The presenter is injected from SelectAccountsActivity's
 * component and attached in onActivityCreated. From then on it drives the screen through
 * showAccounts, showLoading and onError. Both the next button and the empty-state button call
 * showAccountSelection on the presenter. The provider name comes from the arguments set in
 * newInstance and fills the header and empty-state texts.
 */
package se.sollenia.core.app.aggregation.add.setup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import delegates.viewBinding
import app.ui.binding.FragmentSelectAccountsBinding
import divider.BaseDividerDecoration
import ext.withArguments
import javax.inject.Inject
import mvp.attachPresenter
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.ErrorDialogs

class SelectAccountsFragment : BaseFragment(R.layout.fragment_select_accounts),
    AddAccountsListView {

    /**
     * Public so that SelectAccountsActivity can check the empty state's visibility when back is
     * pressed.
     */
    val binding by viewBinding(viewBindingFactory = FragmentSelectAccountsBinding::bind)

    /**
     * Set in onViewCreated and read by showAccounts, so showAccounts must not run before the view
     * exists.
     */
    private lateinit var providerName: String

    @Inject
    lateinit var presenter: AddAccountsView

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    internal val adapter by lazy {
        SelectAccountsAdapter(requireContext(), AccountSelectListener(this))
    }

    override fun showLoading() {
        // Reports success to the caller before closing the host.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambda reads presenter only when clicked, which is after onActivityCreated has
        // injected it.
        binding.nextBtn.setOnClickListener { presenter.showAccountSelection() }
        // A missing argument falls back to an empty name instead of failing.
        providerName = requireArguments().getString("args.provider_name", "")
        binding.headerTitle.text = getString(R.string.add_provider_select_accounts_header_title, providerName)
        binding.accountsList.run {
            this.adapter = this@SelectAccountsFragment.adapter
            this.layoutManager = LinearLayoutManager(this.context)
            this.itemAnimator = null
            this.addItemDecoration(SelectAccountsItemDecoration(this.context))
        }
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Fade the header out while the app bar collapses
                val range = appBarLayout.totalScrollRange
                // verticalOffset runs from 0 when expanded to -range when collapsed, so alpha goes
                // from 1 to 0. For example, with range 200 and offset -50 the alpha is 0.75. A
                // zero range would divide by zero, so alpha is fixed at 1 in that case.
                binding.headerContainer.alpha =
                    if (range == 0) 1f else 1f + verticalOffset.toFloat() / range
            }
        )
    }

    override fun showAccounts(accounts: List<SupplementalInfoAccount>) {
        // The empty and non-empty branches toggle the two containers in opposite ways, so exactly
        // one of them is visible after each call.
        if (accounts.isEmpty()) {
            binding.aggregationSelectAccountsEmptyState.run {
                aggregationSelectAccountsEmptyStateText.text =
                    getString(R.string.settings_tink_select_accounts_empty_state_text, providerName)
                aggregationSelectAccountsEmptyStateBtn.setOnClickListener { presenter.showAccountSelection() }
            }
            binding.aggregationSelectAccountsEmptyState.root.isVisible = true
            binding.selectAccountsContentContainer.isVisible = false
        } else {
            binding.aggregationSelectAccountsEmptyState.root.isVisible = false
            binding.selectAccountsContentContainer.isVisible = true
            adapter.accounts = accounts
        }
    }

    override fun onError(e: Throwable) {
        // Set before either branch so the caller sees a cancel however the activity ends. For a
        // MasError the activity closes only once the dialog calls back.
        activity?.setResult(Activity.RESULT_CANCELED)
        if (e is MasError) {
            with(ErrorDialogs) {
                showMasError(this@SelectAccountsFragment, e) { _, _ ->
                    activity?.finish()
                }
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Injection must come before attachPresenter, which needs presenter, and the cast fails under
     * any other host activity. The "selectAccounts" key names this presenter's entry in
     * savedStateRegistry.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as SelectAccountsActivity).component.inject(this)
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "selectAccounts")
    }

    companion object {
        fun newInstance(providerName: String): SelectAccountsFragment =
            SelectAccountsFragment().apply {
                // The key must match the one read in onViewCreated.
                withArguments("args.provider_name" to providerName)
            }
    }

    /**
     * Draws list dividers, with none under the header. The final row, and any row followed by the
     * footer, count as last before the footer.
     */
    private class SelectAccountsItemDecoration(context: Context) :
        BaseDividerDecoration(context, drawHeaderBottomDivider = false) {
        override fun isHeaderItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView) =
            viewHolder is SelectAccountsAdapter.HeaderViewHolder

        override fun isLastBeforeFooter(
            viewHolder: RecyclerView.ViewHolder,
            parent: RecyclerView,
            next: RecyclerView.ViewHolder?
        ): Boolean {
            val position = viewHolder.bindingAdapterPosition
            val itemCount = parent.adapter?.itemCount ?: 0

            // With no adapter itemCount is 0, so only the footer check can match.
            return position == itemCount - 1 || next is SelectAccountsAdapter.FooterViewHolder
        }
    }
}
