/*
 * A cancelable dialog fragment that collects a from-account, a to-account, an amount and a
 * message, then hands a transfer to the presenter. onCreate builds the presenter through the
 * factory providers and restores the form state, preferring the saved Bundle over the arguments.
 * onCreateDialog inflates the binding, wires the field listeners, seeds the amount text and pushes
 * the accounts into the views. The presenter fills accountItems and otherAccountItems through
 * showAccounts, and the picker helpers read and change the account fields. transferOrWarn
 * validates the form, starts the transfer and locks the dialog; onTaskStarted closes it and
 * notifies resultListener, and onTaskError unlocks it.
 */
package se.sollenia.quicktransfer.accounts

import mvp.attach
import navigation.WebViewCallbacks
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.util.ColorEvaluator
import com.google.android.material.textfield.TextInputLayout
import app.di2.DoubleCheck
import java.math.BigDecimal
import dialogs.AlertDialogBuilder
import mm.InputWatcher
import nm.AccountFactory
import nm.AdvisoryFactory
import nm.AnalyticsFactory
import nm.ChatFactory
import nm.PersonalisedFactory
import nm.TrackingFactory
import welnoro.ActionClickListener
import welnoro.AmountTextWatcher
import welnoro.Callbacks
import welnoro.ClearClickListener
import welnoro.PickerClickListener
import welnoro.ReadyTextWatcher
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterFactory
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsFactory
import se.sollenia.accounts.info.mvp.ProviderFactory
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.otp.verify.FragmentEditorActionListener
import se.sollenia.core.app.ui.DecimalInputWatcher
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.quicktransfer.p27.mvp.P27QuickTransferFormPresenter
import se.sollenia.quicktransfer.p27.mvp.P27QuickTransferView
import se.sollenia.quicktransfer.p27.mvp.TransferAccount
import se.sollenia.ungdom.R
import databinding.QuickTransferDialogBinding
import app.lorvevia.navigation.BuntNavigator
import app.dialog.MessageDialogFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.Formats
import app.util.ViewUtils
import zl.showMasError

/**
 * Dialog for a quick transfer between two accounts. It shows the form for the presenter, which
 * reports back through onTaskStarted, onTaskError and showError.
 */
internal class QuickTransferFragment : MessageDialogFragment(), P27QuickTransferView, WebViewCallbacks {

  /**
   * Callback for the host, called only from onTaskStarted, after the dialog has been closed.
   */
  interface ResultListener {
    fun onTransferTask(task: SebTask)
  }

  /**
   * Set in onCreateDialog and cleared in onDestroyView. Every binding!! access assumes it runs
   * between those two points; outside them it throws NullPointerException.
   */
  private var binding: QuickTransferDialogBinding? = null

  /**
   * Cleared in both onDestroy and onDetach, so no transfer result reaches the host once the
   * fragment has left it.
   */
  var resultListener: ResultListener? = null

  /** The result listener, under the name the savings overview sets it by. */
  var listener: ResultListener?
    get() = resultListener
    set(value) { resultListener = value }

  /**
   * Assigned in onCreate and used by transferOrWarn to send the transfer.
   */
  private lateinit var presenter: P27QuickTransferFormPresenter

  /**
   * Source accounts from showAccounts. This list is empty until the presenter calls showAccounts.
   * AccountListProvider and AccountPickedListener filter it.
   */
  var accountItems: List<P27QuickTransferPickerItem> = emptyList()
  /**
   * Destination candidates from showAccounts. They are exposed as a plain Java field rather than
   * through a getter.
   */
  @JvmField
  var otherAccountItems: List<P27QuickTransferPickerItem> = emptyList()

  /**
   * The form state. The setters change it, the picker helpers read it, and onSaveInstanceState
   * persists it together with amount.
   */
  internal var fromAccount: P27QuickTransferPickerItem.Account? = null
  internal var toAccount: P27QuickTransferPickerItem.Account? = null
  internal var amount: BigDecimal? = null

  private var isSubmitted: Boolean = false
  /**
   * Overwritten in onCreate. origin is derived from it in onCreateDialog.
   */
  private var initMethod: QuickTransferAnalytics.InitMethod = QuickTransferAnalytics.InitMethod.DRAGGED
  private var origin: QuickTransferAnalytics.Origin = QuickTransferAnalytics.Origin.SECONDARY_ACTION_SAVINGS

  override fun getView(): View? = binding?.root

  override fun onCreate(savedInstanceState: Bundle?) {
    // The instance is not retained across configuration changes, so the form state must come back
    // through the Bundle written in onSaveInstanceState.
    setRetainInstance(false)
    super.onCreate(savedInstanceState)
    val applicationComponent = BaseApplication.getComponentFrom(requireContext())
    val dataComponent = BaseApplication.dataComponent(requireContext())
    val advisoryFactory = AdvisoryFactory(applicationComponent)
    val chatFactory = ChatFactory(applicationComponent)
    val trackingFactory = TrackingFactory(applicationComponent)
    val accountDetailsModelProvider = DoubleCheck.provider(AccountDetailsModelFactory(chatFactory, trackingFactory, 10))
    val personalisedFactory = PersonalisedFactory(applicationComponent)
    DoubleCheck.provider(AccountDetailsPresenterFactory(advisoryFactory, accountDetailsModelProvider, personalisedFactory, 6))
    val accountFactory = AccountFactory(applicationComponent)
    val analyticsFactory = AnalyticsFactory(dataComponent)
    val infoProvider = DoubleCheck.provider(ProviderFactory(chatFactory, analyticsFactory, 12))
    // The provider's result is cast to the form presenter. A different type fails with
    // ClassCastException during onCreate.
    presenter = DoubleCheck.provider(
        TransactionDetailsFactory(accountFactory, advisoryFactory, infoProvider, personalisedFactory, 5)
    ).get() as P27QuickTransferFormPresenter
    kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(applicationComponent.sebPreferences())
    // The presenter is bound to this view and lifecycle, and its own state is kept in the
    // saved-state registry under a fixed key.
    presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")

    // Throws IllegalStateException if the fragment carries no arguments; newInstance always sets
    // them. Each value below comes from the saved Bundle first and from the arguments only when it
    // is absent there. onSaveInstanceState never writes INIT_METHOD, so initMethod always comes
    // from the arguments. It is cast as non-null, so the arguments must contain it.
    val arguments = requireArguments()

    // Saved state wins, arguments are the fallback
    fromAccount = (savedInstanceState?.getParcelable<P27QuickTransferPickerItem.Account>(KEY_FROM_ACCOUNT)
        ?: arguments.getParcelable<P27QuickTransferPickerItem.Account>(KEY_FROM_ACCOUNT)) as P27QuickTransferPickerItem.Account?
    toAccount = (savedInstanceState?.getParcelable<P27QuickTransferPickerItem.Account>(KEY_TO_ACCOUNT)
        ?: arguments.getParcelable<P27QuickTransferPickerItem.Account>(KEY_TO_ACCOUNT)) as P27QuickTransferPickerItem.Account?
    amount = (savedInstanceState?.getSerializable(KEY_AMOUNT)
        ?: arguments.getSerializable(KEY_AMOUNT)) as BigDecimal?
    initMethod = (savedInstanceState?.getSerializable("INIT_METHOD")
        ?: arguments.getSerializable("INIT_METHOD")) as QuickTransferAnalytics.InitMethod
  }

  override fun onDestroy() {
    super.onDestroy()
    resultListener = null
  }

  override fun onDetach() {
    super.onDetach()
    resultListener = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The dialog view is gone after this, so any setter or validation call would fail on
    // binding!!.
    binding = null
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The binding is inflated here, not in onCreateView, because the alert dialog owns the view.
    // getView returns this root.
    val binding = QuickTransferDialogBinding.inflate(LayoutInflater.from(requireContext()))
    this.binding = binding

    val builder = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
    builder.setView(binding.root)
    val alertDialog = builder.create()

    // Starts cancelable; transferOrWarn turns this off while a transfer is running.
    isCancelable = true

    binding.apply {
      transferInfoText.setOnClickListener(PickerClickListener(this@QuickTransferFragment, 0))
      gainTransferButton.setOnClickListener(ActionClickListener(this@QuickTransferFragment, 0))
      toAcctClearButton.setOnClickListener(ClearClickListener(0, this@QuickTransferFragment))
      gainFromAmount.setOnClickListener(PickerClickListener(this@QuickTransferFragment, 1))
      gainFromAmount.addTextChangedListener(AmountTextWatcher(this@QuickTransferFragment))
      gainToAmount.setOnClickListener(ActionClickListener(this@QuickTransferFragment, 1))
      gainToAmount.addTextChangedListener(Callbacks(this@QuickTransferFragment))

      // The key listener accepts only digits, comma, dot and space; the added watchers then
      // process the typed text.
      val legalChars = "0123456789,. "
      inputAmount.keyListener = DigitsKeyListener.getInstance(legalChars)
      inputAmount.addTextChangedListener(DecimalInputWatcher(12, 2))
      inputAmount.addTextChangedListener(ReadyTextWatcher(this@QuickTransferFragment))
      // Null and non-positive amounts both give an empty field. For example, 1500.50 shows as
      // "1500.50", while zero or a negative value shows as "".
      val amount = amount
      val amountString =
        when {
          amount == null -> null
          amount > BigDecimal.ZERO -> amount.toPlainString()
          else -> ""
        }
      inputAmount.setText(amountString ?: "")

      // This holds only when both accounts are set and the amount is exactly zero, so focus goes
      // straight to the amount the user still has to enter.
      if (isReadyToSubmit()) {
        inputAmount.requestFocus()
      }

      val transferMessageInput = transferMessage
      // The message field is capped at MAX_INPUT_LENGTH characters, and its IME done action is
      // routed to FragmentEditorActionListener.
      ViewUtils.limitInputLength(transferMessageInput, MAX_INPUT_LENGTH)
      transferMessageInput.addTextChangedListener(InputWatcher(transferMessageInput, 1))
      transferMessageInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
      transferMessageInput.setOnEditorActionListener(FragmentEditorActionListener(3, this@QuickTransferFragment))
    }

    // DRAGGED and TAPPED both map to MONEY_PILES. The when expression is exhaustive over the enum,
    // so a new InitMethod constant will not compile until it is mapped here.
    origin = when (initMethod) {
      QuickTransferAnalytics.InitMethod.DRAGGED -> QuickTransferAnalytics.Origin.MONEY_PILES
      QuickTransferAnalytics.InitMethod.TAPPED -> QuickTransferAnalytics.Origin.MONEY_PILES
      QuickTransferAnalytics.InitMethod.CONTEXT_MENU -> QuickTransferAnalytics.Origin.CONTEXT_MENU_ACCOUNT
      QuickTransferAnalytics.InitMethod.PRIMARY_ACTION -> QuickTransferAnalytics.Origin.PRIMARY_ACTION_ACCOUNTS
      QuickTransferAnalytics.InitMethod.SECONDARY_ACTION -> QuickTransferAnalytics.Origin.SECONDARY_ACTION_SAVINGS
    }
    // toInt truncates the fraction, so 99.90 is tracked as 99, and null is tracked as 0.
    val amount = amount?.toInt() ?: 0
    QuickTransferAnalytics.trackOpened(amount, initMethod, kotlinx.coroutines.internal.ModelHelpers.moneyPileOf(requireContext(), amount))

    // These calls must run after this.binding is assigned, because both dereference binding!!.
    // They render the accounts restored in onCreate.
    setFromAccount(fromAccount)
    setToAccount(toAccount)

    return alertDialog
  }

  override fun onResume() {
    super.onResume()
    // ADJUST_PAN applies when the amount field has focus (see isReadyToSubmit); otherwise the
    // window is not resized for the keyboard.
    val flag = when {
      isReadyToSubmit() -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
      else -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    }
    dialog?.window?.setSoftInputMode(flag)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the three form values are saved. initMethod is re-read from the arguments, and the
    // message text is not stored here.
    outState.putParcelable(KEY_FROM_ACCOUNT, fromAccount)
    outState.putParcelable(KEY_TO_ACCOUNT, toAccount)
    outState.putSerializable(KEY_AMOUNT, amount)
  }


  /**
   * Hides the host's progress indicator only when the activity is a BuntNavigator, then dismisses.
   * A NullPointerException from dismiss is swallowed.
   */
  override fun close() {
    (activity as? BuntNavigator)?.hideProgress()
    try {
      dismiss()
    } catch (e: NullPointerException) {
      // Ignored
    }
  }

  override fun onTaskStarted(task: SebTask) {
    // True only for a non-null, non-empty message.
    val messageGiven = !task.message.isNullOrEmpty()
    val origin = origin
    // Despite its name, this is computed only from the destination's product type being an ISK
    // deposit account.
    val hasZeroBalanceToAccount: Boolean = toAccount?.productType == P27Account.ProductType.ISK_DEPOSIT_ACCOUNT
    // Truncated to an integer the same way as in onCreateDialog.
    val amount = task.amount?.toInt() ?: 0
    QuickTransferAnalytics.trackTransferSent(messageGiven, origin, hasZeroBalanceToAccount, amount)

    // The dialog is closed before the listener is notified, so the host receives the task after
    // dismissal.
    close()
    resultListener?.onTransferTask(task)
  }

  override fun onTaskError(error: MasError?, task: SebTask) {
    when {
      // In demo mode an error counts as success: the dialog closes and the listener still receives
      // the task.
      DemoMode.isDemoMode() -> onTaskStarted(task)
      else -> {
        // Reverses the lock applied in transferOrWarn, so the user can edit the form and retry.
        binding!!.progressImage.hide()
        isCancelable = true
        binding!!.gainTransferButton.isEnabled = true
        binding!!.transferInfoText.isEnabled = true
        requireActivity().showMasError(null, error)
      }
    }
  }

  override fun handlesWebViewScreens(): Boolean = false

  /**
   * Only stores the lists; the pickers read them later. No view is refreshed here.
   */
  override fun showAccounts(fromAccounts: ArrayList<P27QuickTransferPickerItem>, toAccounts: ArrayList<P27QuickTransferPickerItem>) {
    accountItems = fromAccounts
    otherAccountItems = toAccounts
  }

  override fun showError(exception: Exception) {
    ErrorDialogs.showError(this, exception)
    // The error dialog is shown first, then this dialog closes.
    close()
  }

  /**
   * A null account clears the field to an empty string. maxLines is forced to 1 only when the
   * formatted number contains no space; otherwise it is left unchanged.
   */
  fun setFromAccount(account: P27QuickTransferPickerItem.Account?) {
    fromAccount = account
    binding!!.apply {
      val formattedAccountNumber = account?.let { Formats.formatAccountNumber(it.accountNumber) }.orEmpty()
      gainFromAmount.setText(formattedAccountNumber)
      if (!gainFromAmount.text.toString().contains(" ")) {
        gainFromAmount.maxLines = 1
      }
    }
  }

  fun setToAccount(account: P27QuickTransferPickerItem.Account?) {
    toAccount = account
    binding!!.apply {
      val accountNumberFormatted = account?.let { Formats.formatAccountNumber(it.accountNumber) }.orEmpty()
      gainToAmount.setText(accountNumberFormatted)
      if (!gainToAmount.text.toString().contains(" ")) {
        gainToAmount.maxLines = 1
      }
      // The ISK disclaimer shows only for an ISK deposit destination; a null account hides it.
      iskDisclaimer.visibility = if (account?.productType == P27Account.ProductType.ISK_DEPOSIT_ACCOUNT) View.VISIBLE else View.GONE
    }
  }

  private fun showErrorDialog(@StringRes titleId: Int, @StringRes messageId: Int) {
    val builder = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
    builder.setTitle(titleId).setMessage(messageId).setPositiveButton(R.string.common_action_ok, null)
    // The error dialog is shown through the host with no tag.
    showInHost(builder.create(), null)
  }

  // True when both accounts are chosen but the amount is still zero
  private fun isReadyToSubmit(): Boolean {
    // compareTo ignores scale, so an amount of 0.00 counts as zero here, where equals against
    // BigDecimal.ZERO would not.
    return amount != null
        && amount!!.compareTo(BigDecimal.ZERO) == 0
        && fromAccount != null
        && toAccount != null
  }

  /**
   * Restores the normal box colour. flashErrorColor leaves the box red_50 until this is called.
   */
  fun resetBoxBackgroundColor(input: TextInputLayout) {
    input.boxBackgroundColor = ContextCompat.getColor(requireContext(), R.color.input_fields)
  }

  private fun flashErrorColor(input: TextInputLayout) {
    // Animates the box from its current colour to red_50 over 200 ms through the
    // boxBackgroundColor setter. The box stays red when the animation ends.
    ObjectAnimator
        .ofObject(input, "boxBackgroundColor", ColorEvaluator, input.boxBackgroundColor, ContextCompat.getColor(requireContext(), R.color.red_50))
        .apply { duration = 200 }
        .start()
  }

  /** [transferOrWarn], under the name the message field's done action calls. */
  fun submitTransfer() = transferOrWarn()

  fun transferOrWarn() {
    // The keyboard is hidden first, so the error dialog or progress indicator is not covered.
    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)

    // Each missing field flashes on its own, so several boxes can turn red at once, but only the
    // first matching message below is shown.
    if (toAccount == null) {
      flashErrorColor(binding!!.toAccountInputLayout)
    }
    if (fromAccount == null) {
      flashErrorColor(binding!!.fromAccountInputLayout)
    }
    if (amount == null || amount!! < BigDecimal.ONE) {
      flashErrorColor(binding!!.amountInputLayout)
    }

    // The first failing case picks a title/message pair. let shows the dialog and yields Unit,
    // which is non-null, so validInputs is false; only the else branch gives null and therefore
    // true. For example, with both accounts set and an amount of 0.99, the amount is below
    // BigDecimal.ONE, so the small-amount dialog appears and no transfer starts.
    val validInputs = when {
      toAccount == null && fromAccount == null -> {
        R.string.payment_error_accounts_missing_title to R.string.payment_error_accounts_missing
      }
      fromAccount == null -> {
        R.string.payment_error_from_account_missing_title to R.string.payment_error_from_account_missing
      }
      toAccount == null -> {
        R.string.payment_error_to_account_missing_title to R.string.payment_error_to_account_missing
      }
      amount == null || amount!! < BigDecimal.ONE -> {
        R.string.error_generic_error_title to R.string.payment_error_small_amount
      }
      else -> null
    }?.let { (title, message) ->
      showErrorDialog(title, message)
    } == null

    if (validInputs) {
      // Reaching this point means both accounts are non-null and the amount is at least 1. The
      // message is sent as typed.
      presenter.transfer(
          TransferAccount(fromAccount!!.name, fromAccount!!.id, fromAccount!!.accountNumber),
          TransferAccount(toAccount!!.name, toAccount!!.id, toAccount!!.accountNumber),
          amount,
          binding!!.transferMessage.text.toString()
      )

      // The dialog stays locked until onTaskError re-enables it or onTaskStarted closes
      // it.
      binding!!.progressImage.show()
      // The dialog cannot be dismissed by back or outside tap while the transfer runs, and the
      // send and picker controls are disabled.
      isCancelable = false
      binding!!.gainTransferButton.isEnabled = false
      binding!!.transferInfoText.isEnabled = false
    }
  }

  companion object {
    /** Read by P27QuickTransferPickerListenerImpl, which uses no value of it. */
    const val DEFAULT_INDEX = 0
    /**
     * Bundle keys shared by newInstance, onCreate and onSaveInstanceState.
     */
    private const val KEY_FROM_ACCOUNT = "FROM_ACCOUNT"
    private const val KEY_AMOUNT = "AMOUNT"
    private const val KEY_TO_ACCOUNT = "TO_ACCOUNT"

    /**
     * Length cap for the transfer message field.
     */
    private const val MAX_INPUT_LENGTH = 12

    /** A transfer dialog with the arguments onCreate reads (the accounts and amount may be null). */
    fun newInstance(
      fromAccount: P27QuickTransferPickerItem.Account?,
      toAccount: P27QuickTransferPickerItem.Account?,
      amount: BigDecimal?,
      initMethod: QuickTransferAnalytics.InitMethod,
    ) = QuickTransferFragment().apply {
      // These keys must match the ones onCreate reads. INIT_METHOD is a literal repeated there,
      // and it is the only argument onCreate requires to be non-null.
      arguments = Bundle().apply {
        putParcelable(KEY_FROM_ACCOUNT, fromAccount)
        putParcelable(KEY_TO_ACCOUNT, toAccount)
        putSerializable(KEY_AMOUNT, amount)
        putSerializable("INIT_METHOD", initMethod)
      }
    }
  }
}
