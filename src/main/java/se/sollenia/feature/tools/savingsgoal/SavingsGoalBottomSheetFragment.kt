/*
 * Shows a bottom sheet that lists savings accounts to pick from. onAttach builds the view-model
 * factory from the application's dependencies before the view model is first used. onViewCreated
 * wires up the adapter and collects the sheet state while the fragment is started. Loading and
 * error states become single placeholder rows, and the other states use the prepared items. It
 * then asks for the accounts by emitting on accountsRequests. Adapter actions end in onAction,
 * which closes the sheet.
 */
package se.sollenia.feature.tools.savingsgoal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import savings.accounts.AccountListItem
import savings.accounts.SavingsAccountsAdapter
import databinding.SavingsGoalSelectAccountBottomSheetBinding
import app.extensions.FragmentUtils
import listitems.masCallbacksHolder
import savingsgoaldi.SavingsGoalComponent
import savingsgoaldi.SavingsGoalHostApplication
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.ui.BottomSheetFragment
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import viewbinding.ViewBindings
import app.common.viewmodel.MapViewModelFactory

class SavingsGoalBottomSheetFragment :
    BottomSheetFragment(),
    SavingsAccountsAdapter.Callback {
    /**
     * Set in onAttach; the viewModels delegate reads it only when viewModel is first used, so
     * using viewModel before attach throws.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SavingsGoalViewModel by viewModels(
        factoryProducer = { viewModelFactory },
    )

    /**
     * Must be assigned before the adapter is first used in onViewCreated, because the lazy block
     * copies the current value once and later assignments don't reach the adapter.
     */
    var onAccountSelected: ((SebAccount) -> Unit)? = null

    /**
     * requireContext throws unless the fragment is attached, so first use must happen after
     * attach.
     */
    private val accountAdapter by lazy {
        SavingsAccountsAdapter(
            preferences = FragmentUtils.preferences(this),
            context = requireContext(),
        ).apply {
            onAccountSelected = this@SavingsGoalBottomSheetFragment.onAccountSelected
        }
    }

    private val binding by ViewBindings.viewBinding(this, SavingsGoalSelectAccountBottomSheetBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.savings_goal_select_account_bottom_sheet, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        accountAdapter.callback = this

        binding.accountsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = accountAdapter
        }
        lifecycleScope.launchWhenStarted {
            viewModel.accountsBottomSheet.collect { state ->
                val items = when {
                    state.isLoading -> listOf(
                        AccountListItem.LoadingItem,
                    )

                    state.isError -> listOf(
                        AccountListItem.ErrorItem,
                    )

                    else -> state.adapterItems
                }
                // The casts throw if the adapter's source doesn't implement both types; the items
                // are replaced and then refreshed.
                accountAdapter.apply {
                    (source as SavingsAccountsAdapter.ItemLoader).items = items
                    (source as masCallbacksHolder).refresh(refreshTarget, true)
                }
            }
        }
        // The return value of tryEmit is ignored, so if the flow can't take the value without
        // suspending, no request goes out.
        viewModel.accountsRequests.tryEmit(Unit)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BaseApplication.from(context)
        // Throws ClassCastException if the application doesn't implement
        // SavingsGoalHostApplication.
        val dependencies = (requireActivity().application as SavingsGoalHostApplication).appDependencies
        val component = SavingsGoalComponent(dependencies)
        // The factory maps only SavingsGoalViewModel; component.viewModel() runs when that view
        // model is first created.
        viewModelFactory =
            MapViewModelFactory(
                mapOf(
                    SavingsGoalViewModel::class.java to { component.viewModel() },
                ),
            )
    }

    override fun onAction() {
        dismiss()
    }

    /**
     * Peek height is 350 dp in pixels, for example 700 px at a density of 2.0.
     */
    override fun getPeekHeight(): Int? = ViewBindings.dpToPx(requireContext().resources, 350f)
}
