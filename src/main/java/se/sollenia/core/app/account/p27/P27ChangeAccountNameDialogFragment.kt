/*
 * Shows a dialog in which the user edits an account's name and submits it through a
 * P27AccountPresenter. newInstance puts the product name, account number and name into the
 * arguments, and sets the listener and the target fragment. onCreate builds and binds the
 * presenter and reads those arguments. onViewCreated sets up the name field, whose edits keep
 * currentAccountName up to date. The positive button sends the account number and current name to
 * the presenter. The presenter then calls hideLoading, followed by either showMessage on success
 * or onError on failure.
 */
package se.sollenia.core.app.account.p27

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import accountname.AccountNameUpdateListener
import ui.dialog.BaseDialogFragment
import app.util.ErrorDialogs
import fragments.withArguments
import app.di2.DoubleCheck
import java.util.regex.Pattern
import logout.LogoutReason
import presenters.bindPresenter
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.common.util.TextUtil
import se.sollenia.core.app.account.p27.mvp.P27AccountAdapterProvider
import se.sollenia.core.app.account.p27.mvp.P27AccountPresenter
import se.sollenia.core.app.account.p27.mvp.P27AccountView
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.payment.form.EditableFormFieldView
import app.ui.binding.ClearableFormBinding
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.savings.details.isk.p27.IskAccountNameListener
import se.sollenia.savings.details.isk.p27.P27IskSavingsDetailsFragment
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class P27ChangeAccountNameDialogFragment : BaseDialogFragment(), P27AccountView {

    /**
     * Assigned in onCreate, so it exists before any button in onViewCreated can call setAccount.
     */
    lateinit var presenter: P27AccountPresenter
    /**
     * The normalized name from the arguments. It is only used to seed currentAccountName, which
     * then follows the user's edits.
     */
    internal lateinit var originalAccountName: String
    private lateinit var productName: String
    /** The product name, which an emptied name field falls back to. */
    internal val accountProductName get() = productName
    /**
     * Starts equal to originalAccountName and is replaced on every text change. This is the value
     * the positive button submits.
     */
    internal lateinit var currentAccountName: String
    /**
     * Required. onCreate throws when the argument is missing.
     */
    internal lateinit var accountNumber: String
    private val binding by viewBinding(ClearableFormBinding::bind)
    /**
     * Set only by newInstance and never stored in the arguments.
     */
    private var listener: AccountNameUpdateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the presenter through the generated providers
        val appServices = BaseApplication.getComponentFrom(requireContext())
        val component = P27AccountAdapterProvider(appServices)
        val modelProvider = DoubleCheck.provider<Any>(AccountInfoModule(component, 7))
        presenter = DoubleCheck.provider<Any>(PresenterFactory(modelProvider, 11)).get() as P27AccountPresenter
        // Attaches the presenter to this fragment's lifecycle and saved state
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        // A missing product name or name argument defaults to an empty string before
        // normalization.
        productName = TextUtil.normalize(requireArguments().getString(ARG_ACCOUNT_PRODUCT_NAME, ""))
        originalAccountName = TextUtil.normalize(requireArguments().getString(ARG_ACCOUNT_NAME, ""))
        // Seeding from the original name makes the field open showing the existing name.
        currentAccountName = originalAccountName
        // The account number has no default, so building the fragment without newInstance's
        // arguments makes onCreate throw IllegalArgumentException.
        requireArguments().getString(ARG_ACCOUNT_NUMBER)?.let {
            accountNumber = it
        } ?: throw IllegalArgumentException("ChangeAccountNameDialogFragment requires argument: account name")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_change_account_name, container, false)
        // Clears the dialog window's default background so that only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Asks for the keyboard to be visible when the dialog opens, together with the
        // requestFocus call below.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // A character class that matches any character other than an ASCII letter, a digit or one
        // of VALID_SPECIAL_CHARACTERS. Pattern.quote makes each special character literal inside
        // the class.
        binding.nameField.textWatcher.pattern = "[^A-Za-z0-9${Pattern.quote(VALID_SPECIAL_CHARACTERS)}]".toPattern()
        binding.nameField.setValue(currentAccountName)
        // compoundDrawables is ordered left, top, right, bottom, so index 2 tints the right-hand
        // drawable. The safe call skips tinting when there is no drawable.
        binding.nameField.valueView.compoundDrawables[2]?.setTint(ContextCompat.getColor(requireContext(), R.color.accent_content))
        // Caps input at 33 characters.
        binding.nameField.setMaxLength(MAX_ACCOUNT_NAME_LENGTH)
        binding.nameField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.nameField.requestFocus()
        binding.nameField.setListener(
            object : EditableFormFieldView.EditableFormFieldListener {
                override fun onFocusChanged(isFocused: Boolean) {}
                override fun onEditClicked() {}
                override fun onTextChanged(text: String?) {
                    // A null text is stored as an empty string, so currentAccountName is never
                    // null.
                    currentAccountName = text ?: ""
                }
            },
        )
        // Sends whatever the field holds, with no further check in this class.
        binding.positiveButton.setOnClickListener { setAccount() }
        binding.negativeButton.setOnClickListener { dismiss() }
        isCancelable = true
    }

    /**
     * The presenter answers through hideLoading, then showMessage or onError, all declared by
     * P27AccountView.
     */
    private fun setAccount() {
        presenter.showAccountDetails(accountNumber, currentAccountName)
    }

    override fun showMessage(updatedName: String) {
        // Receives the name the presenter submitted, not a value read back from the server.
        // A recreated instance has no listener, so the target ISK screen gets its own again.
        (listener ?: (targetFragment as? P27IskSavingsDetailsFragment)?.let(::IskAccountNameListener))?.onAccountNameChanged(updatedName)
        dismiss()
    }

    /**
     * Called before the submit starts. It shows the progress bar and disables every control, so
     * the name can't be edited or resubmitted during the request. onError enables them again.
     */
    override fun hideLoading() {
        binding.apply {
            progressBar.show()
            nameField.isEnabled = false
            selectedLine.isEnabled = false
            negativeButton.isEnabled = false
            positiveButton.isEnabled = false
        }
    }

    override fun onError(error: Throwable) {
        // Only a MasError that MasError.isLoggedOut accepts is passed to the hosting activity as a
        // logout, and only when that activity is an AbstractBankActivity.
        if (error is MasError && MasError.isLoggedOut(error)) {
            (activity as? AbstractBankActivity)?.handleError(LogoutReason("Logged out from account name change error", error), true)
        }
        // The controls are restored and the error dialog is shown in every case, including after a
        // logout was handed to the activity.
        binding.apply {
            progressBar.hide()
            nameField.isEnabled = true
            negativeButton.isEnabled = true
            positiveButton.isEnabled = true
            selectedLine.isEnabled = true
        }
        ErrorDialogs.showError(this, error)
    }

    companion object {
        private const val MAX_ACCOUNT_NAME_LENGTH = 33
        private const val VALID_SPECIAL_CHARACTERS = "åäöÅÄÖ+.=\\\"#$%&'*-/:@~ \\\n"
        private const val ARG_ACCOUNT_PRODUCT_NAME = "args_account_product_name"
        private const val ARG_ACCOUNT_NAME = "args_account_name"
        private const val ARG_ACCOUNT_NUMBER = "args_account_number"

        /**
         * The given fragment becomes the target fragment, which showMessage falls back to when it
         * is a P27IskSavingsDetailsFragment.
         */
        fun newInstance(
            fragment: Fragment,
            productName: String,
            accountNumber: String,
            accountName: String,
            listener: AccountNameUpdateListener?,
        ): P27ChangeAccountNameDialogFragment {
            val dialogFragment = P27ChangeAccountNameDialogFragment().apply {
                withArguments(
                    ARG_ACCOUNT_PRODUCT_NAME to productName,
                    ARG_ACCOUNT_NUMBER to accountNumber,
                    ARG_ACCOUNT_NAME to accountName,
                )
            }
            // Request code 0. The result is delivered through the listener, or, when the listener
            // is gone, through the target ISK screen's listener.
            dialogFragment.setTargetFragment(fragment, 0)
            // The listener is kept on the instance only, outside the arguments Bundle.
            dialogFragment.listener = listener
            return dialogFragment
        }
    }
}
