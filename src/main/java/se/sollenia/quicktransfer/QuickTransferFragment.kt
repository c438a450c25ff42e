/*
 * Shows a dialog in which the user picks a from-account and a to-account, enters an amount and an
 * optional message, and sends a transfer through an injected presenter. onCreate injects and
 * attaches the presenter, then restores the accounts, the amount and the init method.
 * onCreateDialog inflates the binding, wires every input and fills in the fields. The presenter
 * supplies the account lists through showAccounts and reports the outcome through onTaskStarted or
 * onTaskError. These either dismiss the dialog and pass the task to the listener, or unlock the
 * form again. The binding exists only between onCreateDialog and onDestroyView, and most methods
 * here dereference it with !!.
 */
package se.sollenia.quicktransfer

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.melsanor.apputils.common.util.ColorEvaluator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import app.util.DemoMode
import app.util.Formats
import app.util.ViewUtils
import databinding.QuickTransferDialogBinding
import app.dialog.MessageDialogFragment
import errors.showMasError
import java.math.BigDecimal
import java.util.ArrayList
import javax.inject.Inject
import app.lorvevia.navigation.BuntNavigator
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.ui.AmountTextWatcher
import se.sollenia.model.mas.adapter.account.IkfCurrencyAccount
import se.sollenia.model.mas.adapter.account.IkfSekAccount
import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.mvp.QuickTransferFormPresenter
import se.sollenia.quicktransfer.mvp.QuickTransferView
import se.sollenia.ungdom.R
import mvp.attach
import utils.capitalizeFirst
import navigation.WebViewCallbacks

/**
 * Acts as its own QuickTransferView, so the presenter's calls to showAccounts, onTaskStarted and
 * onTaskError drive this dialog.
 */
class QuickTransferFragment : MessageDialogFragment(), WebViewCallbacks, QuickTransferView {

    companion object {

        /**
         * These keys serve both the fragment arguments and the saved state, which lets onCreate
         * look up each value in the same way in either bundle.
         */
        const val ARG_FROM_ACCOUNT = "FROM_ACCOUNT"
        const val ARG_TO_ACCOUNT = "TO_ACCOUNT"
        const val ARG_AMOUNT = "AMOUNT"
        const val ARG_INIT_METHOD = "INIT_METHOD"
        /** Read by QuickTransferPickerListenerImpl, which uses no value of it. */
        const val NO_FLAGS = 0

        /**
         * Restores the normal box colour after flashErrorBoxColor has turned it red. Every text
         * change in the matching field calls it, so typing clears the error mark.
         */
        private fun applyDefaultInputBoxColor(fragment: QuickTransferFragment, inputLayout: TextInputLayout) {
            inputLayout.setBoxBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.input_fields))
        }
    }

    /**
     * Holds a value only from onCreateDialog until onDestroyView. Calls to setFromAccount,
     * setToAccount or validateAndSubmit outside that window throw on the !!.
     */
    internal var binding: QuickTransferDialogBinding? = null

    var listener: TransferListener? = null

    @JvmField
    var fromAccount: QuickTransferPickerItem.Account? = null
    @JvmField
    var toAccount: QuickTransferPickerItem.Account? = null
    /**
     * Null until it is restored or typed. Once the amount field's text listener runs, it holds the
     * parsed value, or zero when the text does not parse.
     */
    var amount: BigDecimal? = null
    var amountFocused = false

    /**
     * Mixes Section headers and Account items built by groupAccountsBySection. It stays empty
     * until showAccounts runs, so a picker opened earlier lists no accounts.
     */
    private var fromItems: List<QuickTransferPickerItem> = emptyList()
    private var toItems: List<QuickTransferPickerItem> = emptyList()

    /**
     * This default is always replaced in onCreate. The origin is then derived from it when the
     * dialog is built.
     */
    private var initMethod = QuickTransferAnalytics.InitMethod.DRAGGED
    private var origin = QuickTransferAnalytics.Origin.SECONDARY_ACTION_SAVINGS

    @Inject lateinit var presenter: QuickTransferFormPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        retainInstance = false
        super.onCreate(savedInstanceState)
        // Injection must run before attach, because presenter is lateinit and reading it earlier
        // would throw.
        DaggerQuickTransferComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(requireContext()))
            .coreComponent(BaseApplication.coreComponent(requireContext()))
            .build()
            .inject(this)
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        val args = requireArguments()
        // A saved state takes precedence over the arguments, so edits made before a recreation
        // survive it.
        fromAccount = (savedInstanceState?.getParcelable<QuickTransferPickerItem.Account>(ARG_FROM_ACCOUNT)
            ?: args.getParcelable<QuickTransferPickerItem.Account>(ARG_FROM_ACCOUNT))
        toAccount = (savedInstanceState?.getParcelable<QuickTransferPickerItem.Account>(ARG_TO_ACCOUNT)
            ?: args.getParcelable<QuickTransferPickerItem.Account>(ARG_TO_ACCOUNT))
        amount = (savedInstanceState?.getSerializable(ARG_AMOUNT) as BigDecimal?) ?: args.getSerializable(ARG_AMOUNT) as BigDecimal?
        initMethod = (savedInstanceState?.getSerializable(ARG_INIT_METHOD) as QuickTransferAnalytics.InitMethod?
            ?: args.getSerializable(ARG_INIT_METHOD) as QuickTransferAnalytics.InitMethod)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // Intentionally does nothing.
    }

    override fun onStart() {
        super.onStart()
        // Pans the window when the amount field gets focus, and otherwise leaves the layout
        // untouched. For example, an amount of 0.00 with both accounts set gives ADJUST_PAN.
        val softInputMode = if (shouldFocusAmount()) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN else 0
        dialog?.window?.setSoftInputMode(if (softInputMode != 0) softInputMode else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is created here rather than in onCreateView, which is why getView below
        // returns its root.
        val binding = QuickTransferDialogBinding.inflate(LayoutInflater.from(requireContext())).also { this.binding = it }
        return MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
                .setView(binding.root)
                .create()
                .also {
                    isCancelable = true
                    binding.transferButton.setOnClickListener { validateAndSubmit() }
                    binding.cancelButton.setOnClickListener { dismiss() }
                    binding.switchButton.setOnClickListener {
                        // The old from-account is kept before it is overwritten, so the two
                        // accounts trade places instead of both becoming the to-account.
                        val previousFromAccount = fromAccount
                        setFromAccount(toAccount)
                        setToAccount(previousFromAccount)
                    }
                    binding.fromAccountInput.apply {
                        // Within this file, only this click sets amountFocused, and nothing here
                        // resets it. isSwapped reports this flag.
                        setOnClickListener { amountFocused = true; pickAccount(fromItems, ::setFromAccount) }
                        doAfterTextChanged {
                            applyDefaultInputBoxColor(this@QuickTransferFragment, binding.fromAccountInputLayout)
                        }
                    }

                    binding.toAccountInput.apply {
                        setOnClickListener { pickAccount(toItems, ::setToAccount) }
                        doAfterTextChanged {
                            applyDefaultInputBoxColor(this@QuickTransferFragment, binding.toAccountInputLayout)
                        }
                    }

                    binding.amountInput.apply {
                        keyListener = DigitsKeyListener.getInstance("0123456789,. ")
                        addTextChangedListener(AmountTextWatcher(12, 2))
                        doAfterTextChanged { text ->
                            amount = text?.toString()?.replace(" ", "")?.replace(',', '.')?.toBigDecimalOrNull()
                                ?: BigDecimal.ZERO
                            applyDefaultInputBoxColor(this@QuickTransferFragment, binding.amountInputLayout)
                        }
                        // Zero and negative amounts show as an empty field. A positive value is
                        // shown in plain form, so 1E+3 appears as "1000". This setText also passes
                        // through the listener above.
                        setText(amount?.let { if (it <= BigDecimal.ZERO) "" else it.toPlainString() } ?: "")
                        if (shouldFocusAmount()) {
                            requestFocus()
                        }
                    }

                    binding.messageInput.apply {
                        ViewUtils.limitInputLength(this, 12)
                        // Keeps the message on a single line.
                        doAfterTextChanged { text ->
                            if (text != null && text.contains('\n')) {
                                // Replacing the text fires this listener again. The new text has
                                // no newline, so the loop stops after one pass.
                                setText(text.toString().replace('\n', ' '))
                                // Moves the cursor back to the end, because setText would
                                // otherwise leave it at the start.
                                setSelection(length())
                            }
                        }
                        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
                        // Pressing Done on the keyboard submits exactly as the transfer button
                        // does.
                        setOnEditorActionListener { _, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                validateAndSubmit()
                                true
                            } else {
                                false
                            }
                        }
                    }

                    // Maps each init method to the analytics origin that onTaskStarted later
                    // reports. Dragged and tapped both count as money piles.
                    origin = when (initMethod) {
                        QuickTransferAnalytics.InitMethod.DRAGGED,
                        QuickTransferAnalytics.InitMethod.TAPPED -> QuickTransferAnalytics.Origin.MONEY_PILES
                        QuickTransferAnalytics.InitMethod.CONTEXT_MENU -> QuickTransferAnalytics.Origin.CONTEXT_MENU_ACCOUNT
                        QuickTransferAnalytics.InitMethod.PRIMARY_ACTION -> QuickTransferAnalytics.Origin.PRIMARY_ACTION_ACCOUNTS
                        QuickTransferAnalytics.InitMethod.SECONDARY_ACTION -> QuickTransferAnalytics.Origin.SECONDARY_ACTION_SAVINGS
                    }
                    // toInt drops the fraction, so an amount of 150.75 is tracked as 150.
                    val amountValue = amount?.toInt() ?: 0
                    QuickTransferAnalytics.trackOpened(amountValue, initMethod, kotlinx.coroutines.internal.ModelHelpers.moneyPileOf(requireContext(), amountValue))
                    // Run last, so the already inflated fields show the restored accounts, and the
                    // to-account's info icon is set.
                    setFromAccount(fromAccount)
                    setToAccount(toAccount)
                }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_FROM_ACCOUNT, fromAccount)
        outState.putParcelable(ARG_TO_ACCOUNT, toAccount)
        outState.putSerializable(ARG_AMOUNT, amount)
    }

    /**
     * compareTo ignores scale, so 0 and 0.00 both count as zero, whereas equals would treat them
     * as different.
     */
    private fun shouldFocusAmount(): Boolean = amount != null && amount!!.compareTo(BigDecimal.ZERO) == 0 && fromAccount != null && toAccount != null

    fun setToAccount(account: QuickTransferPickerItem.Account?) {
        toAccount = account
        binding!!.apply {
            toAccountInput.setText(account?.let { Formats.getInstance().formatName(it.cashAccount.displayInfo()) } ?: "")
            // A name without a space is held to one line. A name with a space keeps its current
            // line limit.
            if (toAccountInput.text.toString().contains(" ").not()) {
                toAccountInput.maxLines = 1
            }
        }
        // The info view appears only for IkpSekAccount or IkfSekAccount accounts that report
        // themselves restricted. A null account or any other type hides it.
        val showInfo = account?.let {
            when (val sebAccount = it.cashAccount.sebAccount) {
                is IkpSekAccount -> sebAccount.isRestricted()
                is IkfSekAccount -> sebAccount.isRestricted()
                else -> false
            }
        } ?: false
        binding!!.toAccountInfo.visibility = if (!showInfo) View.GONE else View.VISIBLE
    }

    fun setFromAccount(account: QuickTransferPickerItem.Account?) {
        fromAccount = account
        binding!!.apply {
            fromAccountInput.setText(account?.let { Formats.getInstance().formatName(it.cashAccount.displayInfo()) } ?: "")
            if (fromAccountInput.text.toString().contains(" ").not()) {
                fromAccountInput.maxLines = 1
            }
        }
    }

    /** The accounts money can go from or to, as the presenter gave them, in a list to pick one from. */
    private fun pickAccount(items: List<QuickTransferPickerItem>, select: (QuickTransferPickerItem.Account) -> Unit) {
        // Section headers are filtered out first, so the index the picker returns points straight
        // into accounts.
        val accounts = items.filterIsInstance<QuickTransferPickerItem.Account>()
        MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
            .setItems(accounts.map { Formats.getInstance().formatName(it.cashAccount.displayInfo()) }.toTypedArray()) { _, which -> select(accounts[which]) }
            .create().let { showInHost(it, null) }
    }

    /** The swap branch (SwitchClickListener) picks under these names. */
    fun selectToAccount(account: QuickTransferPickerItem.Account?) = setToAccount(account)

    fun selectFromAccount(account: QuickTransferPickerItem.Account?) = setFromAccount(account)

    /** Whether the accounts stand swapped: the flag the swap animation's start (TaskRunnable 1) flips. */
    val isSwapped: Boolean get() = amountFocused

    /**
     * Replaces any dismiss listener the dialog had before and shows it directly, without a
     * fragment around it.
     */
    fun showDialog(dialog: Dialog, onDismiss: DialogInterface.OnDismissListener?) {
        dialog.setOnDismissListener(onDismiss)
        dialog.show()
    }

    private fun showErrorDialog(title: Int, message: Int) {
        MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.common_action_ok, null)
        }.let {
            showInHost(it.create(), null)
        }
    }

    private fun flashErrorBoxColor(layout: TextInputLayout) {
        val errorColor = ContextCompat.getColor(requireContext(), R.color.red_50)
        // Animates only from the current colour to red over 200 ms and stays red. The colour
        // returns through applyDefaultInputBoxColor on the next edit.
        val anim = ObjectAnimator.ofObject(layout, "boxBackgroundColor", ColorEvaluator, layout.boxBackgroundColor, errorColor).apply {
            duration = 200
        }
        anim.start()
    }

    fun validateAndSubmit() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        var isValid = true

        // Every empty or invalid field is flashed, but only one dialog follows. It reports the
        // first failing rule: both accounts missing, then one account, then the amount. For
        // example, with no accounts and 0.5 entered, all three boxes flash and the dialog says the
        // accounts are missing.
        if (toAccount == null) {
            flashErrorBoxColor(binding!!.toAccountInputLayout)
        }
        if (fromAccount == null) {
            flashErrorBoxColor(binding!!.fromAccountInputLayout)
        }
        val currentAmount = amount
        // Amounts below one, such as 0.99, are rejected, as is an amount that was never set.
        if (currentAmount == null || currentAmount < BigDecimal.ONE) {
            flashErrorBoxColor(binding!!.amountInputLayout)
        }
        when {
            toAccount == null && fromAccount == null -> {
                showErrorDialog(R.string.payment_error_accounts_missing_title, R.string.payment_error_accounts_missing)
                isValid = false
            }
            toAccount == null || fromAccount == null -> {
                showErrorDialog(
                    if (fromAccount == null) R.string.payment_error_from_account_missing_title else R.string.payment_error_to_account_missing_title,
                    if (fromAccount == null) R.string.payment_error_from_account_missing else R.string.payment_error_to_account_missing
                )
                isValid = false
            }
            amount == null || amount!! < BigDecimal.ONE -> {
                showErrorDialog(R.string.error_generic_error_title, R.string.payment_error_small_amount)
                isValid = false
            }
            else -> {}
        }

        if (isValid) {
            // While the presenter works, the form is locked: progress is shown, back-cancel is
            // disabled and both buttons are disabled. onTaskError undoes all four steps.
            presenter.transfer(fromAccount?.cashAccount, toAccount?.cashAccount, amount, binding!!.messageInput.text.toString())
            binding!!.progressBar.show()
            isCancelable = false
            binding!!.cancelButton.isEnabled = false
            binding!!.transferButton.isEnabled = false
        }
    }

    override fun dismiss() {
        val activity = activity
        try {
            (activity as BuntNavigator?)?.hideProgress()
        } catch (ignored: ClassCastException) {
            // The host activity is not a navigator.
        }
        try {
            // Allowing state loss lets the dialog close even after the host has saved its state,
            // for example when the task result arrives late.
            dismissAllowingStateLoss()
        } catch (ignored: NullPointerException) {
            // The dialog could not be dismissed any more.
        }
    }

    override fun getView(): View? = binding?.root

    override fun onTaskStarted(task: SebTask) {
        // Reports the send before dismissing. The listener receives the task only after the dialog
        // has started to close.
        val hasMessage = !task.message.isNullOrEmpty()
        val isRestricted = toAccount?.cashAccount?.sebAccount?.isRestricted()!!
        QuickTransferAnalytics.trackTransferSent(hasMessage, origin, isRestricted, task.amount?.toInt() ?: 0)
        dismiss()
        listener?.onTransferTask(task)
    }

    override fun isEmbedded(): Boolean = false

    override fun onTaskError(error: MasError?, task: SebTask) {
        // In demo mode an error is handled as a success, so the dialog closes as if the transfer
        // had been sent.
        if (DemoMode.isActive()) {
            onTaskStarted(task)
        } else {
            binding!!.progressBar.hide()
            isCancelable = true
            binding!!.cancelButton.isEnabled = true
            binding!!.transferButton.isEnabled = true
            // The activity shows the error while the dialog stays open with its inputs unlocked,
            // so the user can retry.
            requireActivity().showMasError(null, error)
        }
    }

    override fun showAccounts(fromItems: ArrayList<QuickTransferPickerItem.Account>, toItems: ArrayList<QuickTransferPickerItem.Account>) {
        // Both lists are replaced with sectioned copies. The pickers read them on each click, so
        // later calls take effect at once.
        this.fromItems = fromItems.groupAccountsBySection()
        this.toItems = toItems.groupAccountsBySection()
    }

    private fun ArrayList<QuickTransferPickerItem.Account>.groupAccountsBySection(): ArrayList<QuickTransferPickerItem> {
        // Trims characters up to and including the space. The owner comparison below is
        // case-sensitive, so "anna" and "Anna" count as different owners.
        val userName = BaseApplication.currentUserName().trim { it <= ' ' }
        // groupBy keeps owners in the order they first appear. Each group is then flattened into
        // its section header followed by its accounts, such as [own section, a1, a2, other owner's
        // section, b1].
        return groupBy { it.cashAccount.sebAccount.ownerName() }.map { mapEntry ->
            val isOwnAccount = userName.equals(mapEntry.key, ignoreCase = false)
            val firstAccountInList = mapEntry.value.first().cashAccount.sebAccount
            mapEntry.value to when {
                isOwnAccount -> getString(R.string.accounts_list_section_quick_transfer_own_accounts)
                firstAccountInList is IkfCurrencyAccount || firstAccountInList is IkfSekAccount -> {
                    // Only the group's first account decides the title. An IkfSekAccount, or a
                    // currency account without a code, is labelled SEK.
                    val currency = (firstAccountInList as? IkfCurrencyAccount)?.masTable?.currencyCode ?: "SEK"
                    getString(R.string.accounts_list_section_currency_accounts_title, currency)
                }
                !isOwnAccount -> getString(
                    R.string.accounts_list_section_account_holder_accounts_title,
                    Formats.makePossessive(mapEntry.key).capitalizeFirst()
                )
                else -> getString(R.string.accounts_title)
            }
        }.flatMapTo(ArrayList<QuickTransferPickerItem>()) {
            listOf(QuickTransferPickerItem.Section(it.second)) + it.first
        }
    }

    /**
     * The host receives the started task here. The reference is cleared in both onDestroy and
     * onDetach.
     */
    interface TransferListener {
        fun onTransferTask(task: SebTask)
    }

}
