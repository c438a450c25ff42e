/*
 * Shows a dialog where the user edits an account's name and submits it through the presenter.
 * onCreate builds and binds the presenter and reads the account from the arguments that
 * newInstance stores. onViewCreated sets up the name field and buttons, keeping accountName in
 * step with the typed text. The presenter then calls hideLoading while the request runs, and
 * afterwards either showMessage, which notifies a listener and closes the dialog, or onError,
 * which re-enables the form and shows the error.
 */
package se.sollenia.core.app.account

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
import app.ui.binding.ClearableFormBinding
import app.util.ErrorDialogs
import app.util.Formats
import app.di2.DoubleCheck
import fragments.withArguments
import java.util.regex.Pattern
import accountname.AccountNameUpdateListener
import logout.LogoutReason
import presenters.bindPresenter
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accountinfo.AccountNameChangeListener
import se.sollenia.accountinfo.BaseAccountInfoFragment
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.core.app.account.mvp.AccountAdapterProvider
import se.sollenia.core.app.account.mvp.AccountPresenter
import se.sollenia.core.app.account.mvp.AccountView
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.payment.form.EditableFormFieldView
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.savings.details.isk.IskAccountNameListener
import se.sollenia.savings.details.isk.IskSavingsDetailsFragment
import se.sollenia.ungdom.R
import ui.dialog.BaseDialogFragment
import viewbinding.ViewBindings

public class ChangeAccountNameDialogFragment : BaseDialogFragment(), AccountView {
    private lateinit var account: SebAccount
    private lateinit var presenter: AccountPresenter
    private var accountNumber: String? = null
    private lateinit var accountName: String
    private var listener: AccountNameUpdateListener? = null

    private val binding: ClearableFormBinding by ViewBindings.viewBinding(this) { ClearableFormBinding.bind(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val accountInfoModule = AccountInfoModule(AccountAdapterProvider(BaseApplication.getComponentFrom(requireContext())), 6)
        // Each provider is wrapped in DoubleCheck and get() is called once, so this dialog holds a
        // single presenter instance.
        presenter = DoubleCheck.provider<AccountPresenter>(PresenterFactory(DoubleCheck.provider<Any>(accountInfoModule), 10)).get()
        // Binds the presenter to this view, the lifecycle and the saved-state registry, with its
        // state kept under this key.
        presenter.bindPresenter(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")

        // The key must match the one newInstance writes, or creation fails with
        // IllegalArgumentException.
        val serializedAccount = requireArguments().getParcelable<SebAccount>("args_account")
            ?: throw IllegalArgumentException("ChangeAccountNameDialogFragment requires argument: account")
        account = serializedAccount
        // Starts as the title with capitalised words; it is both the field's first value and what
        // gets submitted if the user edits nothing.
        accountName = Formats.getInstance().capWords(account.title)
        // May be null; it is passed on unchanged to the presenter.
        accountNumber = account.accountNumber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_change_account_name, container, false)
        // With a transparent window background, only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Together with requestFocus below, this opens the keyboard as soon as the dialog appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Quoting makes characters such as '-', '/' and '\' literal inside the character class
        // built below.
        val unallowedCharacters = Pattern.quote("åäöÅÄÖ+.=\\\"#$%&'*-/:@~ \\\n")
        // Matches every character that is not a letter, a digit or one of the quoted characters
        val customPattern = "[^A-Za-z0-9$unallowedCharacters]"
        binding.nameField.apply {
            textWatcher.pattern = Pattern.compile(customPattern)
            setValue(accountName)
            // Index 2 of compoundDrawables is the right-hand drawable; the safe call skips tinting
            // when there is none.
            valueView.compoundDrawables[2]?.setTint(ContextCompat.getColor(requireContext(), R.color.accent_content))
            setMaxLength(33)
            // These flags are distinct bits, so adding them gives the same value as combining them
            // with or.
            setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_FLAG_CAP_SENTENCES + InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            requestFocus()
            setListener(object : EditableFormFieldView.EditableFormFieldListener {
                override fun onTextChanged(text: String?) {
                    // A null text is stored as "", so clearing the field submits an empty name.
                    accountName = text ?: ""
                }

                override fun onFocusChanged(hasFocus: Boolean) {}

                override fun onEditClicked() {}
            })
        }

        binding.positiveButton.setOnClickListener {
            // Sends whatever accountName holds at the moment of the click, which is the last text
            // the field reported.
            presenter.showAccountDetails(accountNumber, accountName)
        }
        binding.negativeButton.setOnClickListener {
            dismiss()
        }

        // Back presses and outside touches do not close the dialog, so it closes only through the
        // negative button or a successful rename.
        setCancelable(false)
    }

    override fun showMessage(updatedName: String) {
        // A recreated instance has no listener, so the target screen gets its own again.
        (listener ?: when (val target = targetFragment) {
            is BaseAccountInfoFragment -> AccountNameChangeListener(target)
            is IskSavingsDetailsFragment -> IskAccountNameListener(target)
            else -> null
        })?.onAccountNameChanged(updatedName)
        // Dismissed only after the listener has been told, so a listener can still reach this
        // dialog during the call.
        dismiss()
    }

    /**
     * Called before the rename request starts: it shows the progress bar and disables the field
     * and both buttons, so a second submit cannot be made while the first is running.
     */
    override fun hideLoading() {
        binding.progressBar.show()
        binding.nameField.isEnabled = false
        binding.selectedLine.isEnabled = false
        binding.negativeButton.isEnabled = false
        binding.positiveButton.isEnabled = false
    }

    override fun onError(e: Throwable) {
        // A logged-out error is passed to the host activity with a logout reason; when the
        // activity is not an AbstractBankActivity, this step is skipped. The form is restored and
        // the error shown in either case.
        if (e is MasError && MasError.isLoggedOut(e)) {
            (activity as? AbstractBankActivity)?.handleError(LogoutReason("Logged out from account name change error", e), true)
        }
        // Undoes what hideLoading disabled, so the user can correct the name and try again.
        binding.progressBar.hide()
        binding.nameField.isEnabled = true
        binding.positiveButton.isEnabled = true
        binding.negativeButton.isEnabled = true
        binding.selectedLine.isEnabled = true
        ErrorDialogs.showError(this, e)
    }

    companion object {
        /**
         * The listener is kept only in a field and not in the arguments, so it is lost when the
         * dialog is recreated; showMessage then falls back to the target fragment. The target is
         * registered with request code 0.
         */
        public fun newInstance(
            target: Fragment,
            account: SebAccount,
            listener: AccountNameUpdateListener?
        ): ChangeAccountNameDialogFragment {
            return ChangeAccountNameDialogFragment().apply {
                withArguments("args_account" to account)
                setTargetFragment(target, 0)
                this.listener = listener
            }
        }

    }
}
