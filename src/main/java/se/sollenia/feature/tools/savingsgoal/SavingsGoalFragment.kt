/*
 * Presents a savings-goal form whose name, duration and deposit fields write each edit into the
 * view model's state, while the account is chosen from a bottom sheet rather than typed. Injection
 * in onAttach has to come before anything touches viewModel, because the lazy viewModels delegate
 * reads the lateinit factory. onCreate then reads the tab flag, which onViewCreated uses to set up
 * the toolbar. onViewCreated also wires the field listeners and the submit button, and it collects
 * the selected account back into the account field.
 */
package se.sollenia.feature.tools.savingsgoal

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import viewbinding.viewBinding
import app.util.BaseFragment
import app.util.Formats
import app.login.SwitchClickListener
import javax.inject.Inject
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.databinding.SavingsGoalFragmentBinding
import se.sollenia.feature.tools.savingsgoal.di.DaggerSavingsGoalComponent
import se.sollenia.feature.tools.savingsgoal.di.SavingsGoalHostApplication
import se.sollenia.ungdom.R

class SavingsGoalFragment : BaseFragment(R.layout.savings_goal_fragment) {

    internal val binding by viewBinding(SavingsGoalFragmentBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal val viewModel: SavingsGoalViewModel by viewModels { viewModelFactory }

    private var isTabFragment: Boolean = false

    /**
     * Runs before onCreate and onViewCreated, so the factory is already set when the view model is
     * first resolved.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        BaseApplication.initialize(context)
        // The cast throws ClassCastException if the host application does not implement
        // SavingsGoalHostApplication.
        DaggerSavingsGoalComponent.factory()
            .create((requireActivity().application as SavingsGoalHostApplication).getAppDependencies())
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when there are no arguments, as when the fragment is built without
        // newInstance.
        isTabFragment = arguments?.getBoolean("is_tab_fragment") ?: false
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Empties the menu, so this screen shows no options items.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.also { toolBar ->
            getAppCompatActivity()?.let { appCompatActivity ->
                appCompatActivity.setSupportActionBar(toolBar)
            }

            getActionBar()?.let { actionBar ->
                if (BuildConfigUtil.showBackButton) {
                    // Outside tab mode the standard up arrow is shown; in tab mode the custom icon
                    // pops the parent fragment manager's back stack instead.
                    if (!isTabFragment) {
                        actionBar.setDisplayHomeAsUpEnabled(true)

                    } else {
                        binding.toolbar.setNavigationIcon(R.drawable.ic_logout)
                        binding.toolbar.setNavigationOnClickListener {
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true)
        binding.savingsGoalField.setOnTextChangedListener { input ->
            viewModel.accountNameState.value = input
            // The hint is reset only when the view model's name value is not blank.
            val error = if (viewModel.accountName.value.isBlank()) SavingsGoalViewModel.ValidationError.NameField else null
            if (error == null) {
                binding.savingsGoalField.showHint(R.string.savings_goal_field_hint, false)
            }

        }
        binding.durationField.setOnTextChangedListener { input ->
            viewModel.durationState.value = input
            val error = if (viewModel.duration.value.isBlank()) SavingsGoalViewModel.ValidationError.TargetField else null
            if (error == null) {
                binding.durationField.showHint(R.string.savings_goal_duration_hint, false)
            }

        }
        binding.depositField.setOnTextChangedListener { input ->
            viewModel.amountState.value = input
            val error = if (viewModel.amount.value.isBlank()) SavingsGoalViewModel.ValidationError.DateField else null
            if (error == null) {
                binding.depositField.showHint(R.string.savings_goal_deposit_hint, false)
            }

        }
        binding.submit.setOnClickListener {
            // The form's checks (SwitchClickListener 18) flag each missing field; a filled form's goal is kept on its account.
            SwitchClickListener(18, this).onClick(it)
            // Calls submit only if all three inputs are free of errors after the click listener
            // above has run its checks.
            if (listOf(binding.nameInput, binding.targetInput, binding.dateInput).all { field -> field.error == null }) viewModel.submit()
        }
        binding.accountField.apply {
            // The account is picked from a bottom sheet instead of being typed
            binding.amountInput.isFocusable = false
            binding.amountInput.isClickable = true
            setOnClickListener {
                SavingsGoalBottomSheetFragment()
                    .apply {
                        // The callback is set before show, so the sheet's selection feeds straight
                        // into the view model.
                        onAccountSelected = viewModel::setSelectedAccount
                    }
                    .show(childFragmentManager, "")
            }
        }

        // Collection pauses while the view lifecycle is below STARTED and stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectedAccount.collect {
                // A null account leaves the field's earlier text in place.
                it?.let { account ->
                    binding.accountField.binding.amountInput.setText(Formats.getInstance().formatAccountId(account.accountId))
                    binding.accountField.showHint(R.string.savings_goal_account_hint, false)
                }
            }
        }
    }



    /** Opens the account sheet, as a click on the account field does (SwitchingClickListener 19). */
    fun showBottomSheet() = binding.accountField.performClick()

    /** Loads the accounts anew, as a retry of the account sheet does (ActionClickListener 22). */
    fun reloadContent() = viewModel.accountsRequests.tryEmit(Unit)

    companion object {
        // Stores the flag under the same key that onCreate reads.
        fun newInstance(isTabScreen: Boolean) = SavingsGoalFragment().apply {
            arguments = Bundle().apply { putBoolean("is_tab_fragment", isTabScreen) }
        }
    }
}
