/*
 * Lets the user choose a savings account and enter a target amount, then stores that amount on the
 * account's extra data. Arguments from newInstance set the starting amount, whether the account
 * list opens at once, and whether leaving returns to a tab or to the previous screen.
 * openAccountSelector loads accounts on first use: it syncs through the backend, fills
 * accountItems with the isMas2 accounts, and then calls itself again to show the picker dialog.
 * PickerDialogListener feeds the picked account back through updateSelectedAccount, and
 * saveSavingsTarget writes the target and offers the next step.
 */
package se.sollenia.core.app.tools

import router.returnToPrevious
import router.returnToTab
import app.account.AccountSummary
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.core.BackendProvider
import bindings.context
import dialogs.AlertDialogBuilder
import delegates.viewBinding
import app.dialog.MessageDialogFragment
import app.extensions.getBaseApplication
import app.extensions.getSebPreferences
import fragments.putArguments
import app.di.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.lorvevia.navigation.BuntNavigator
import prefs.storeBoolean
import se.sollenia.accounts.payments.details.tosend.privat.DialogClickListener
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.removeQrLayout
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.ui.PieChart
import se.sollenia.core.app.ui.SimpleTextWatcher
import se.sollenia.core.app.util.getSortedAccountsGroups
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.base.databinding.SavingsAccountListItemBinding as AccountItemBinding
import se.sollenia.core.base.databinding.SavingsAccountPickerFragmentBinding
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import se.sollenia.ungdom.R
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.Formats
import app.util.ViewUtils

class SavingsAccountPickerFragment :
    BaseFragment(R.layout.savings_account_picker_fragment) {
    internal val binding by viewBinding(SavingsAccountPickerFragmentBinding::bind)
    /**
     * Mirrors the amount field. It is set from the arguments in onCreate, updated on every text
     * change, written back into the field on each onResume, and carried in the login waiting
     * action.
     */
    private var savingsTarget: String? = null
    /**
     * Read by PickerDialogListener and navigateBack to choose between returnToTab and
     * returnToPrevious.
     */
    var isTabFragment = false
    /**
     * Kept so that a second tap does not stack another picker while one is showing, and so that
     * onDestroyView can dismiss it.
     */
    private var accountPickerDialog: AlertDialog? = null

    @Inject
    lateinit var sebInjector: BackendProvider

    /**
     * Saved as a parcelable in onSaveInstanceState and restored in onCreate. It stays null until
     * the user picks an account.
     */
    internal var selectedAccount: SebAccount? = null
    /**
     * This same list instance is handed to AccountAdapter, so clearing and refilling it here
     * changes what the adapter shows without creating a new adapter.
     */
    private val accountItems = ArrayList<SebAccount>()

    val accountAdapter by lazy {
        AccountAdapter(
            flattenedAccountItems = accountItems,
            preferences = getSebPreferences()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_SELECTED, selectedAccount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (BaseApplication.getComponentFrom(requireContext()) as AppComponent).injectSavingsPicker(this)
        // requireArguments throws if the fragment was created without an arguments bundle, so
        // instances are expected to come from newInstance.
        savingsTarget = requireArguments().getString(KEY_SAVINGS_TARGET)
        isTabFragment = requireArguments().getBoolean(KEY_IS_TAB_FRAGMENT)
        // Restored only when the fragment is recreated; on first creation no account is selected.
        if (savedInstanceState != null) {
            selectedAccount = savedInstanceState.getParcelable(KEY_SELECTED)
        }
    }

    override fun onDestroyView() {
        // Dismissed here so the picker dialog does not stay on screen after the view and its
        // binding are gone.
        accountPickerDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info, menu)
        menu.findItem(R.id.menu_info).setVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_info -> {
                MessageDialogFragment.newInstance(
                    null,
                    getString(R.string.tools_savings_target_info_dialog_body),
                    null
                ).showForActivity(activity, "savings_info")
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        if (savingsTarget != null) {
            // Setting the text also fires the text watcher, which stores the same string back into
            // savingsTarget.
            binding.targetAmountInput.setText(savingsTarget)
        }
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.track("savings-calc-creation", null)
        // Runs on every start, so a restored selection is shown in accountText and its click
        // listener is attached again.
        updateSelectedAccount(selectedAccount)
        binding.savingsAccountPicker.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        val toolbar = binding.toolbar

        getAppCompatActivity()?.setSupportActionBar(toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)

        binding.submitButton.setOnClickListener { saveSavingsTarget(false) }
        // Cleared so that only the hint shows; onStart then replaces this text with the hint
        // string or the account name.
        binding.accountText.text = ""
        binding.accountText.setHint(R.string.tools_savings_target_account_picker_hint)
        binding.accountText.setOnClickListener { openAccountSelector() }
        binding.targetAmountInput.setSelectAllOnFocus(true)
        binding.targetAmountInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                this@SavingsAccountPickerFragment.savingsTarget = s.toString()
            }
        })

        // The picker opens automatically only on first creation, not when the fragment is
        // recreated after a configuration change.
        if (savedInstanceState == null && requireArguments().getBoolean(KEY_AUTO_OPEN_ACCOUNT_PICKER)) {
            openAccountSelector()
        }
    }

    /**
     * When accounts are already loaded, this shows the picker. Otherwise it shows the progress bar
     * and does one of two things: if no one is logged in, it opens the login sheet with the
     * current amount as a waiting action; if someone is, it syncs accounts and re-enters this
     * method once the list is non-empty.
     */
    internal fun openAccountSelector() {
        if (accountItems.isNotEmpty()) {
            // The check passes when there is no dialog (null) or when the old dialog is closed, so
            // only a dialog that is already showing blocks a new one.
            if (accountPickerDialog?.let { it.isShowing } != true) {
                AnalyticsTracker.track("savings-calc-account-selection", null)
                binding.progressBar.isVisible = false
                val dialog = AlertDialogBuilder(requireActivity(), R.style.Theme_Dialog_Alert).apply {
                    // Action code 0 makes the listener read the clicked row index as a position in
                    // accountAdapter.
                    setAdapter(accountAdapter, PickerDialogListener(this@SavingsAccountPickerFragment, 0))
                    setTitle(R.string.tools_savings_target_account_picker_title)
                }.create()
                dialog.show()
                accountPickerDialog = dialog
            }
        } else {
            // On the login path nothing hides the progress bar again.
            binding.progressBar.isVisible = true
            val application = getBaseApplication()
            if (!application.isLoggedIn) {
                val intent = Intent()
                val waitingActionContainer = Bundle()
                // The action is wrapped in a bundle under "waiting_action", and that bundle is
                // stored in the intent under the same key.
                waitingActionContainer.putParcelable(
                    "waiting_action",
                    ToolsAction.SavingsTargetAction(this.savingsTarget)
                )
                intent.putExtra("waiting_action", waitingActionContainer)
                removeQrLayout()
                LoginSheetHelper.show(requireActivity(), intent)
            } else {
                // Launched in the view's lifecycle scope, so the sync is cancelled when the view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val accountSnapshot = (sebInjector.accountAdapter as Mas2AccountAdapter).syncAccounts(false)
                    // If the snapshot is not complete, nothing happens at all and the progress bar
                    // stays visible.
                    if (accountSnapshot.isComplete) {
                        binding.progressBar.isVisible = false
                        var error = accountSnapshot.error
                        if (error != null) {
                            // A loginNeeded error opens the login sheet only when the fragment is
                            // added and hosted by a BuntNavigator. Otherwise execution falls
                            // through and builds the list from this snapshot anyway.
                            if (error.errorCode == MasErrorCode.loginNeeded) {
                                if (isAdded && activity is BuntNavigator) {
                                    val intent = Intent()
                                    val waitingActionContainer = Bundle()
                                    waitingActionContainer.putParcelable(
                                        "waiting_action",
                                        ToolsAction.SavingsTargetAction(savingsTarget)
                                    )
                                    intent.putExtra(
                                        "waiting_action",
                                        waitingActionContainer
                                    )

                                    removeQrLayout()
                                    LoginSheetHelper.show(requireActivity(), intent)
                                    return@launch
                                }
                            } else {
                                // Any other error shows a dialog and stops. In demo mode the error
                                // is ignored and the list is still built.
                                if (!DemoMode.isDemoMode()) {
                                    ErrorDialogs.showMasError(this@SavingsAccountPickerFragment, error, null)
                                    return@launch
                                }
                            }
                        }
                        // The list is cleared before it is refilled, so repeated syncs do not
                        // duplicate rows.
                        accountItems.clear()
                        val accountGroups: MutableList<AccountSummary> = ArrayList()
                        val balanceHidden =
                            getSebPreferences().isDisplayBalanceHidden()

                        // Building account list
                        accountGroups.addAll(
                            getSortedAccountsGroups(
                                AccountCategory.accountsAndCreditCards,
                                accountSnapshot,
                                balanceHidden
                            )
                        )
                        val accounts = ArrayList<SebAccount>()

                        // Extracting mas2 savings accounts
                        for (group in accountGroups) {
                            // Only isMas2 accounts are kept. For example, a group of three
                            // accounts with one flagged adds a single row.
                            accounts.addAll(
                                group.accountList
                                    .filter { account -> account.isMas2 }
                            )
                        }
                        accountItems.addAll(accounts)
                        if (accountSnapshot.isComplete) {
                            migrateSavingsTargets(
                                requireContext(),
                                accountGroups
                            )
                        }
                        // With no accounts, a label replaces the dialog. accountItems stays empty,
                        // so the next tap on accountText syncs again.
                        if (accountItems.isNotEmpty()) {
                            openAccountSelector()
                        } else {
                            binding.accountText.setText(R.string.tools_savings_target_account_picker_empty_label)
                        }
                    }
                }
            }
        }
    }

    // Once per merged account, moves the image and savings target of its parts over to the merged account
    private fun migrateSavingsTargets(context: Context, accountGroups: List<AccountSummary>) {
        val preferences = (BaseApplication.getComponentFrom(context) as AppComponent).getSebPreferences()
        val userKey = BaseApplication.currentUserKey()
        // The lookup key is the current user key written twice in a row.
        val extra = BaseApplication.getAccountExtra(userKey + userKey)
        if (extra != null) {
            // When an extra is found, the run-once flag key is made per hashed account number.
            // Otherwise the key already held in preferences is used.
            preferences.mergedCustodialUpgradeKey =
                "merged_custodial_upgrade" + extra.hashedAccountNumber.toString()
        }
        // The presence of the flag, not its value, gates the migration. Because it is stored
        // before any work starts, the migration runs at most once per key, even if a later step
        // throws.
        if (!preferences.sharedPreferences.contains(preferences.mergedCustodialUpgradeKey)) {
            preferences.sharedPreferences.storeBoolean(preferences.mergedCustodialUpgradeKey, false)
            val repository =
                ((context.applicationContext as BaseApplication).component as AppComponent).accountExtrasRepository()
            // The already loaded state is used when it is present; otherwise the extras are loaded
            // from the repository.
            val sealedExtras = repository.extrasState.value as AccountExtra.SealedAccountExtras?
            val accountExtras = (sealedExtras ?: repository.loadAccountExtras()).accountExtras
            // Runs when the extras are null or non-empty. A present but empty list skips both the
            // loop and the save.
            if (accountExtras == null || accountExtras.isNotEmpty()) {
                for (group in accountGroups) {
                    for (account in group.accountList) {
                        if (account is MergedSavingsAccount) {
                            val mergedExtra = BaseApplication.accountExtraFor(account)
                            val primaryExtra = BaseApplication.accountExtraFor(account.primaryAccount)
                            val secondaryExtra = BaseApplication.accountExtraFor(account.secondaryAccount)
                            // All three extras must exist; otherwise this merged account is
                            // skipped.
                            if (primaryExtra != null && mergedExtra != null && secondaryExtra != null) {
                                // The primary account's image wins if its imagePath is non-empty.
                                // The secondary account's image is used only when the primary has
                                // none.
                                val bitmap: Bitmap? = if (!TextUtils.isEmpty(primaryExtra.imagePath)) {
                                    primaryExtra.getImage()
                                } else if (!TextUtils.isEmpty(secondaryExtra.imagePath)) {
                                    secondaryExtra.getImage()
                                } else {
                                    null
                                }
                                if (bitmap != null) {
                                    mergedExtra.setImage(context, bitmap)
                                }
                                // The secondary account's target wins because continue skips the
                                // primary check. For example, with a secondary target of 5000 and
                                // a primary target of 8000, the merged account gets 5000.
                                if (secondaryExtra.hasSavingsTarget()) {
                                    mergedExtra.setSavingsTarget(secondaryExtra.targetAmount())
                                    mergedExtra.savingsTargetTimestamp = System.currentTimeMillis()
                                    continue
                                }
                                if (primaryExtra.hasSavingsTarget()) {
                                    mergedExtra.setSavingsTarget(primaryExtra.targetAmount())
                                    mergedExtra.savingsTargetTimestamp = System.currentTimeMillis()
                                }
                            }
                        }
                    }
                }
                // One save after the loop persists every change made above.
                BaseApplication.saveAccountExtras()
            }
        }
    }

    /** The leave-editing prompt's OK (DialogButtonListener 13): back to the tab that hosts the picker, else to the previous screen. */
    fun navigateBack(confirmed: Boolean) {
        // Does nothing when confirmed is false.
        if (confirmed) if (isTabFragment) activity.returnToTab() else activity.returnToPrevious()
    }

    /**
     * Called from onStart and from PickerDialogListener. A null account shows the hint string as
     * the field's text rather than as its hint.
     */
    fun updateSelectedAccount(account: SebAccount?) {
        selectedAccount = account

        binding.accountText.run {
            if (account == null) {
                setText(R.string.tools_savings_target_account_picker_hint)
            } else {
                text = Formats.getInstance().formatName(account.accountId)
            }

            // The click listener is attached again, so tapping the field always reopens the
            // selector.
            setOnClickListener { openAccountSelector() }
        }
    }

    /** The create button's step once the amount checks pass (SwitchClickListener 13), and the close (SwitchingClickListener 12). */
    fun submit(replace: Boolean) = saveSavingsTarget(replace)
    /**
     * Always navigates away, as if the leave prompt had been confirmed.
     */
    fun closeFragment() = navigateBack(true)

    /**
     * Has three outcomes: an error dialog when there is no account or no extra; a replace
     * confirmation when a target already exists and replace is false; otherwise the target is
     * stored and a confirmation dialog is shown.
     */
    private fun saveSavingsTarget(replace: Boolean) {
        val accountExtra = BaseApplication.accountExtraFor(selectedAccount)
        // Copied to a local so the null check below smart-casts it and the same account is used
        // throughout.
        val savingsAccount = selectedAccount

        if (accountExtra == null || savingsAccount == null) {
            // Something went wrong
            MessageDialogFragment.newInstanceWithPositiveButton(
                getString(R.string.error_unknown_error_title),
                getString(R.string.tools_savings_target_error_dialog_create_body),
                getString(R.string.common_action_ok),
                null
            )
                .showForActivity(
                    requireActivity(),
                    "SAVINGS_TARGET_UNKNOWN_ERROR_DIALOG"
                )
            return
        }

        // The confirmation's OK calls this method again with replace set to true, which skips this
        // check.
        if (accountExtra.hasSavingsTarget() && !replace) {
            // If the account already has a target, ask if it should be replaced
            MessageDialogFragment
                .newInstanceWithButtons(
                    getString(R.string.tools_savings_target_dialog_replace_savings_target_title),
                    getString(
                        R.string.tools_savings_target_dialog_replace_savings_target_body,
                        Formats.getInstance().formatName(savingsAccount.accountId)
                    ),
                    getString(R.string.common_action_ok),
                    getString(R.string.common_action_cancel),
                    { _, _ -> saveSavingsTarget(true) }
                )
                .showForActivity(
                    requireActivity(),
                    "SAVINGS_TARGET_REPLACE_DIALOG"
                )
            return
        }
        // The field's value is stored as a Long, and the timestamp records when the target was
        // set.
        accountExtra.setSavingsTarget(binding.targetAmountInput.value.toLong())
        accountExtra.savingsTargetTimestamp = System.currentTimeMillis()
        // Persisted at once, before the confirmation dialog is shown.
        BaseApplication.saveAccountExtras()
        AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).apply {
            setTitle(R.string.tools_savings_target_created_dialog_title)
            setPositiveButton(
                R.string.tools_savings_target_created_dialog_show_button,
                DialogClickListener(
                    this@SavingsAccountPickerFragment,
                    savingsAccount,
                    2
                )
            )
            // Action code 1 sends PickerDialogListener down its leave-the-screen branch.
            setNegativeButton(
                R.string.common_action_ok,
                PickerDialogListener(this@SavingsAccountPickerFragment, 1)
            )
            setMessage(R.string.tools_savings_target_created_dialog_body_ung)
            show()
        }
    }

    /**
     * Reads flattenedAccountItems live, so the fragment's clear and refill of that list is what
     * changes the rows.
     */
    class AccountAdapter(
        private val flattenedAccountItems: ArrayList<SebAccount>,
        private val preferences: SebPreferences
    ) : BaseAdapter() {
        override fun getCount() = flattenedAccountItems.size

        override fun getItem(position: Int): Any = flattenedAccountItems[position]

        /**
         * The row position doubles as the id, so ids do not follow accounts across a refill.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused only when it is a LinearLayout; any other view causes a
            // fresh row to be inflated.
            val binding = if (convertView is LinearLayout) {
                AccountItemBinding.bind(convertView)
            } else {
                AccountItemBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.savings_account_list_item,
                        parent,
                        false
                    )
                )
            }
            val account = getItem(position) as SebAccount
            val extra = BaseApplication.accountExtraFor(flattenedAccountItems[position])
            // Hidden first so that a recycled row does not keep another account's chart. It is
            // shown only when this account's extra has a target.
            binding.savingsProgress.isGone = true
            extra?.let {
                if (it.hasSavingsTarget()) {
                    // Progress is computed from the balance with injections, always called with
                    // true, and animates from 0 up to the result.
                    val value = it.getProgress(account.getBalanceWithInjections(true))
                    (binding.savingsProgress as PieChart).apply {
                        animateProgress(
                            0,
                            value
                        )
                    }
                    binding.savingsProgress.isVisible = true
                } else {
                    (binding.savingsProgress as PieChart).isGone = true
                }
            }

            binding.descriptionView.text =
                Formats.getInstance().formatName(account.accountId)
            // The hidden-balance setting is read for each row, so a change shows up on the next
            // bind.
            val isBalanceHidden: Boolean = preferences.isDisplayBalanceHidden()
            val amount = Formats.getInstance().currencyFormatting(
                account.getBalanceWithInjections(isBalanceHidden)
            )
            // Merged and ISK accounts show market value. Other accounts show balance when balances
            // are hidden, and available balance otherwise.
            val balanceWordingId =
                when {
                    account is MergedSavingsAccount || account is IskSavingsAccount -> R.string.account_market_value
                    isBalanceHidden -> R.string.account_balance
                    else -> R.string.account_available_balance
                }
            binding.balanceView.text = binding.context.getString(balanceWordingId, amount)
            return binding.root
        }
    }

    companion object Factory {
        private const val KEY_SELECTED = "selected"
        private const val KEY_SAVINGS_TARGET = "savingsTarget"
        private const val KEY_AUTO_OPEN_ACCOUNT_PICKER = "autoOpenAccountPicker"
        private const val KEY_IS_TAB_FRAGMENT = "is_tab_fragment"
        /**
         * The arguments set here are read by onCreate and onViewCreated. Since requireArguments is
         * used there, fragments are expected to be built through this method.
         */
        fun newInstance(
            savingsTarget: String?,
            autoOpenAccountPicker: Boolean,
            isTabFragment: Boolean
        ): SavingsAccountPickerFragment {
            val fragment = SavingsAccountPickerFragment()
            fragment.putArguments(
                KEY_SAVINGS_TARGET to savingsTarget,
                KEY_AUTO_OPEN_ACCOUNT_PICKER to autoOpenAccountPicker,
                KEY_IS_TAB_FRAGMENT to isTabFragment
            )
            return fragment
        }
    }
}
