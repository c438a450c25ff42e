/*
 * Lets the user pick an account and enter an amount, then stores that amount as the account's
 * savings target. The view model's UI state drives the screen: a collector started in
 * onViewCreated shows a progress bar, an error dialog, a dialog listing accounts through
 * AccountAdapter, or an empty label, and sends logged-out users to the login sheet.
 * setSelectedAccount records a choice and shows it, and the submit button then runs
 * createSavingsTarget, which writes the typed amount into the account's stored extra and persists
 * it. The selection survives recreation through the saved state bundle. viewModelFactory must be
 * set in onAttach before anything reads viewModel.
 */
package se.sollenia.core.app.tools.p27

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import se.sollenia.accounts.details.account.MultiDialogClickListener
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.accounts.payments.details.tosend.privat.DialogClickListener
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.ui.SimpleTextWatcher
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.base.databinding.SavingsAccountListItemBinding
import se.sollenia.core.base.databinding.SavingsAccountPickerFragmentBinding
import se.sollenia.ungdom.R
import app.lorvevia.navigation.BuntNavigator
import app.dialog.MessageDialogFragment
import app.extensions.LockableDialogShower
import app.extensions.getSebPreferences
import app.common.viewmodel.MapViewModelFactory
import viewbinding.viewBinding
import app.util.BaseFragment
import app.util.DemoMode
import app.util.Formats
import app.util.ViewUtils

class P27SavingsGoalAccountPickerFragment : BaseFragment(R.layout.savings_account_picker_fragment) {

    /**
     * Read lazily by the viewModels delegate, so it must be assigned before the first access to
     * viewModel; otherwise the lateinit read throws. onAttach assigns it, and onAttach runs before
     * onCreate and onViewCreated.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    val viewModel: P27SavingsGoalAccountPickerViewModel by viewModels { viewModelFactory }

    val binding: SavingsAccountPickerFragmentBinding by viewBinding(SavingsAccountPickerFragmentBinding::bind)
    @JvmField
    var selectedAccount: P27SavingsGoalAccountListItem? = null
    /**
     * Starts from the "savingsTarget" argument and is then overwritten by every edit of the amount
     * input, so it always holds the latest typed text.
     */
    var savingsTarget: String? = null
    var isTabFragment = false
    /**
     * Only one picker dialog is shown at a time; the collector builds a new one only when this is
     * null or not showing.
     */
    var accountPickerDialog: AlertDialog? = null


    /**
     * Built once, on first use, from the accounts in the UI state at that moment; its list is a
     * val, so later state changes never replace it. If it is first read before accounts arrive, it
     * stays empty.
     */
    val accountAdapter by lazy {
        val sebPrefs = getSebPreferences()
        AccountAdapter(viewModel.uiState.value.accounts ?: emptyList(), sebPrefs)
    }

    /**
     * Feeds the picker dialog one row per account, with the item position used as the id.
     */
    class AccountAdapter(
        val accounts: List<P27SavingsGoalAccountListItem>,
        val preferences: SebPreferences
    ) : BaseAdapter() {
        override fun getCount(): Int = accounts.size

        override fun getItem(position: Int): Any {
            return accounts.get(position)
        }

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound only if it is a LinearLayout; any other view, or null,
            // causes a fresh inflate.
            val binding = (
                    if (convertView is LinearLayout) {
                        SavingsAccountListItemBinding.bind(convertView)
                    } else {
                        SavingsAccountListItemBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                R.layout.savings_account_list_item,
                                parent,
                                false
                            )
                        )
                    })
            val item = getItem(position) as P27SavingsGoalAccountListItem
            // The stored extra for the account decides the progress bar: it is shown and animated
            // from 0 only when the extra exists and has a savings target, and it is hidden in
            // every other case.
            val extra = BaseApplication.getAccountExtra(accounts.get(position).accountId?.value)
            // When no extra is found for the account, the progress bar is hidden.
            if (extra != null) {
                if (extra.hasSavingsTarget()) {
                    binding.savingsProgress.animateProgress(0, extra.getProgress(item.balance))
                    binding.savingsProgress.visibility = View.VISIBLE

                } else {
                    binding.savingsProgress.visibility = View.GONE
                }
            } else {
                binding.savingsProgress.visibility = View.GONE
            }
            binding.descriptionView.text = Formats.formatAccountString(item.accountNumber)
            // The hidden-balance preference chooses both the amount and the label. When it is on,
            // balance is shown with the plain balance label; when it is off, availableBalance is
            // shown with the available-balance label. A market-value item keeps the chosen amount
            // but always uses the market-value label.
            val balanceToUse = if (preferences.isDisplayBalanceHidden()) item.balance else item.availableBalance
            val bal = Formats.getInstance().currencyFormatting(balanceToUse)
            val bindingContext = binding.root.context
            val balanceText = if (item.isMarketValue) {
                bindingContext.getString(R.string.account_market_value, bal)
            } else {
                if (preferences.isDisplayBalanceHidden()) {
                    bindingContext.getString(R.string.account_balance, bal)
                } else bindingContext.getString(R.string.account_available_balance, bal)
            }
            binding.balanceView.text = balanceText
            return binding.root
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments come from newInstance. A missing savingsTarget gives null, and a missing
        // is_tab_fragment gives false.
        savingsTarget = requireArguments().getString("savingsTarget")
        isTabFragment = requireArguments().getBoolean("is_tab_fragment")
        if (savedInstanceState != null) {
            // When no "selected" entry exists, selectedAccount is set to null.
            savedInstanceState.getParcelable<P27SavingsGoalAccountListItem>("selected").let {
                selectedAccount = it
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info, menu)
        // The info item is inflated but hidden, so the handler below only runs while it is
        // visible.
        menu.findItem(R.id.menu_info).setVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_info) {
            MessageDialogFragment.newInstance(
                null,
                getString(R.string.tools_savings_target_info_dialog_body),
                null
            ).showForActivity(activity, "savings_info")
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()

        // Writes the tracked text back into the input. This also fires the text watcher, which
        // stores the same value again.
        if (savingsTarget != null) {
            binding.targetAmountInput.setText(savingsTarget)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("selected", selectedAccount)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.trackScreen("savings-calc-creation", null)
        // Re-applies the current selection, restored or not, so the label and its click listener
        // match selectedAccount each time the screen starts.
        setSelectedAccount(selectedAccount)
        binding.savingsAccountPicker.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        // Submitting is always unconfirmed, so an existing target on the account leads to the
        // replace prompt rather than an overwrite.
        binding.submitButton.setOnClickListener {
            createSavingsTarget(false)
        }
        binding.accountText.text = ""
        binding.accountText.setHint(R.string.tools_savings_target_account_picker_hint)
        binding.accountText.setOnClickListener { openAccountPicker() }

        binding.targetAmountInput.setSelectAllOnFocus(true)

        binding.targetAmountInput.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    savingsTarget = s.toString()
                }
            })

        // The picker opens automatically only on a first creation, so recreating the view with
        // saved state does not pop it up again.
        if (savedInstanceState == null && requireArguments().getBoolean("autoOpenAccountPicker")) {
            openAccountPicker()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and stops with the view
            // lifecycle, so dialogs are never built for a stopped or destroyed view.
            viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { uiState ->
                    if (uiState.isLoggedIn == false) {
                        submitSavingsTarget()
                        return@collect
                    }
                    if (uiState.isLoading) {
                        binding.progress.visibility = View.VISIBLE
                    } else {
                        // Cases are checked in order: error, then a non-empty list, then an empty
                        // list. When the list is null and there is no error, nothing in the view
                        // changes.
                        val accounts = uiState.accounts
                        if (uiState.error != null) {
                            binding.progress.visibility = View.GONE
                            if (!DemoMode.isEnabled()) {
                                showErrorDialog(
                                    R.string.error_unknown_error_title,
                                    R.string.accounts_list_error_body
                                )
                            }
                        } else if (!accounts.isNullOrEmpty()) {
                            // If an earlier dialog exists but was closed, a new dialog is built
                            // and replaces it in the field. The adapter is shared, so the rows
                            // stay the same.
                            if (accountPickerDialog == null || !accountPickerDialog!!.isShowing()) {
                                AnalyticsTracker.trackScreen("savings-calc-account-selection", null)
                                binding.progress.visibility = View.GONE
                                val builder =
                                    MaterialAlertDialogBuilder(requireActivity(), R.style.Theme_Dialog_Alert)
                                builder.setAdapter(
                                    accountAdapter,
                                    PickerDialogClickListener(this@P27SavingsGoalAccountPickerFragment, 1)
                                )
                                builder.setTitle(R.string.tools_savings_target_account_picker_title)
                                val accountPickerDialog = builder.create()
                                accountPickerDialog.show()
                                this@P27SavingsGoalAccountPickerFragment.accountPickerDialog =
                                    accountPickerDialog
                            }
                        } else if (accounts != null) {
                            // An empty but non-null list means there are no accounts to pick, so
                            // the label says so instead of opening a dialog.
                            binding.accountText.setText(R.string.tools_savings_target_account_picker_empty_label)
                        }
                    }
                }
        }
    }

    /** The submit checks' names (SwitchingClickListener 14) for the dialog and the create step below. */
    fun showMessageDialog(title: Int, message: Int) = showErrorDialog(title, message)
    /**
     * Passing true skips the replace prompt in createSavingsTarget and overwrites an existing
     * target directly.
     */
    fun openSavingsAmountScreen(confirmed: Boolean) = createSavingsTarget(confirmed)

    fun showErrorDialog(title: Int, message: Int) {
        // All error messages share the same dialog tag and are shown through LockableDialogShower
        // with a dismiss.
        LockableDialogShower.showDialogWithDismiss(
            MessageDialogFragment.newInstance(
                getString(title),
                getString(message),
                null
            ),
            requireActivity(),
            "CREATE_SAVINGS_GOAL_AMOUNT_ERROR",
            null
        )
    }

    fun openAccountPicker() {
        when {
            // Branch order matters. A logged-out user goes to login first; then an error state
            // reloads with true; then, with no dialog yet, it loads with false and the collector
            // builds the dialog when accounts arrive; otherwise the existing dialog is shown
            // again.
            viewModel.uiState.value.isLoggedIn == false -> {
                submitSavingsTarget()
            }

            viewModel.uiState.value.error != null -> {
                viewModel.loadAccounts(true)
            }

            accountPickerDialog == null -> viewModel.loadAccounts(false)

            else -> accountPickerDialog!!.show()
        }
    }

    fun submitSavingsTarget() {
        // Does nothing unless the fragment is attached and its activity is a BuntNavigator.
        if (isAdded && activity is BuntNavigator) {
            val intent = Intent().apply {
                putExtra(
                    "waiting_action", Bundle().apply {
                        // The action carries the current savingsTarget, which may be null. It is
                        // nested in a Bundle under the same "waiting_action" key that the intent
                        // extra uses.
                        putParcelable("waiting_action", ToolsAction.SavingsTargetAction(savingsTarget))
                    }
                )
                clearPendingAction()
            }
            LoginSheetHelper.show(requireActivity(), intent)
        }
    }

    /**
     * Null restores the hint. The click listener is attached again on every call, so the label
     * reopens the picker whichever way it was set.
     */
    fun setSelectedAccount(selectedAccount: P27SavingsGoalAccountListItem?) {
        this.selectedAccount = selectedAccount
        binding.accountText.run {
            if (selectedAccount != null) {
                text = Formats.formatAccountString(selectedAccount.accountNumber)
            } else {
                setText(R.string.tools_savings_target_account_picker_hint)
            }
            setOnClickListener { openAccountPicker() }
        }
    }

    fun createSavingsTarget(confirmed: Boolean) {
        // Nothing happens when no account is selected. The outer selectedAccount is the lambda's
        // copy and the inner one re-reads the field, and the unknown-error dialog shows if either
        // check fails.
        selectedAccount?.let { selectedAccount ->
            val extra = BaseApplication.getAccountExtra(selectedAccount.accountId?.value)
            val tempSelectedAccount = this.selectedAccount
            if (extra == null || tempSelectedAccount == null) {
                LockableDialogShower.showDialogWithDismiss(
                    MessageDialogFragment.newInstanceWithPositiveButton(
                        getString(R.string.error_unknown_error_title),
                        getString(R.string.tools_savings_target_error_dialog_create_body),
                        getString(R.string.common_action_ok), null
                    ), requireActivity(), "SAVINGS_TARGET_UNKNOWN_ERROR_DIALOG", null
                )
                return
            }
            // For example, if the account already has a target and confirmed is false, the user
            // sees the replace prompt and nothing is stored. The same call with confirmed true
            // falls through and overwrites the target.
            if (extra.hasSavingsTarget() && !confirmed) {
                LockableDialogShower.showDialogWithDismiss(
                    MessageDialogFragment.newInstanceWithButtons(
                        getString(R.string.tools_savings_target_dialog_replace_savings_target_title),
                        getString(
                            R.string.tools_savings_target_dialog_replace_savings_target_body,
                            Formats.formatAccountString(tempSelectedAccount.accountNumber)
                        ),
                        getString(R.string.common_action_ok),
                        getString(R.string.common_action_cancel),
                        PickerDialogClickListener(
                            this@P27SavingsGoalAccountPickerFragment,
                            0
                        )
                    ), requireActivity(), "SAVINGS_TARGET_REPLACE_DIALOG", null
                )
            } else {

                // The target and its timestamp are set on the extra and then saved through
                // saveAccountExtras before the success dialog appears, so the target is already
                // stored whichever button the user presses.
                extra.setSavingsTarget(binding.targetAmountInput.getValue().toLong())
                extra.savingsTargetTimestamp = System.currentTimeMillis()

                BaseApplication.saveAccountExtras()

                val builder =
                    MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)

                builder.setTitle(R.string.tools_savings_target_created_dialog_title)

                builder.setNeutralButton(R.string.tools_savings_target_created_dialog_show_button,
                    DialogClickListener(
                        this@P27SavingsGoalAccountPickerFragment,
                        tempSelectedAccount,
                        3
                    )
                )
                builder.setPositiveButton(
                    R.string.common_action_ok,
                    MultiDialogClickListener(13, this)
                )
                builder.setMessage(R.string.tools_savings_target_created_dialog_body_ung)
                builder.show()

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)


        // Runs before onCreate, so the factory exists before any read of viewModel. The map links
        // the view model class to the factory that builds it.
        val appServices = BaseApplication.getComponentFrom(context)
        val dataComponent = BaseApplication.getDataComponent(context)
        viewModelFactory =
            MapViewModelFactory(
                mapOf(
                    P27SavingsGoalAccountPickerViewModel::class.java to AccountDetailsModelFactory(
                        AccountUseCasesProvider(
                            dataComponent
                        ), PresenterFactory(AppServicesProvider(appServices), 21), 5
                    )
                )
            )

    }

    override fun onDestroyView() {
        // Closes the picker dialog before the view goes away, so it does not stay on screen
        // without the view. The field keeps its reference, and openAccountPicker may show that
        // dialog again later.
        if (accountPickerDialog != null) {
            accountPickerDialog!!.dismiss()
        }
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            savingsTarget: String?,
            autoOpenAccountPicker: Boolean,
            isTabFragment: Boolean
        ): P27SavingsGoalAccountPickerFragment {
            // Argument keys must match those read in onCreate ("savingsTarget", "is_tab_fragment")
            // and onViewCreated ("autoOpenAccountPicker").
            return P27SavingsGoalAccountPickerFragment().apply {
                arguments = bundleOf(
                    "savingsTarget" to savingsTarget,
                    "autoOpenAccountPicker" to autoOpenAccountPicker,
                    "is_tab_fragment" to isTabFragment
                )
            }
        }
    }
}
