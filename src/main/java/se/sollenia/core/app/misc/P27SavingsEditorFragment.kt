/*
 * Edits the savings target of the account passed in through the arguments. Every change to the
 * target field is copied into amount, which the saved state carries across recreation; on first
 * creation the field starts from the account's stored target instead. Submit, input validation and
 * the delete confirmation are handed to listener objects that get this fragment. onResume sets the
 * submit label, and whether delete shows, by whether a target already exists. The keyboard is
 * hidden when the view is destroyed.
 */
package se.sollenia.core.app.misc

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import dialogs.AlertDialogBuilder
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountListItem
import se.sollenia.core.app.ui.SimpleTextWatcher
import se.sollenia.core.base.databinding.SavingsEditorFragmentBinding
import se.sollenia.ungdom.R
import app.dialogs.DialogButtonListener
import app.login.SwitchClickListener
import app.util.BaseFragment
import ui2.SwitchingCallback
import app.util.Formats
import viewbinding.viewBinding as bindings
import java.text.DecimalFormat

class P27SavingsEditorFragment : BaseFragment(R.layout.savings_editor_fragment) {
    val binding by bindings(SavingsEditorFragmentBinding::bind)

    /**
     * Read from the arguments in onCreate; when it is null, onResume and the account-dependent
     * setup in onViewCreated do nothing.
     */
    var account: P27SavingsGoalAccountListItem? = null
    /** The account whose target is edited, under the name the submit listener reads. */
    val goalAccountItem get() = account
    val formatter: DecimalFormat
    /**
     * Raw text of the target field, starting at "0"; restored from the saved state in onCreate, so
     * a recreated editor shows what was typed rather than the stored target.
     */
    private var amount = "0"

    companion object {

        const val ACCOUNT = "account"

        fun newInstance(account: P27SavingsGoalAccountListItem?): P27SavingsEditorFragment {
            val fragment = P27SavingsEditorFragment()
            val args = Bundle()
            // Keeping the account in the arguments lets onCreate find it again after the fragment
            // is recreated.
            args.putParcelable(ACCOUNT, account)
            fragment.arguments = args
            return fragment
        }
    }

    init {
        val integerDigits = 0
        formatter = Formats.createDecimalFormat(integerDigits)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast's result is unused; it throws ClassCastException if the application is not a
        // BaseApplication.
        requireActivity().application as BaseApplication
        account = if (arguments != null) {
            requireArguments().getParcelable<P27SavingsGoalAccountListItem>(ACCOUNT)
        } else {
            null
        }
        if (savedInstanceState != null) {
            // Falls back to "0" when the key is absent.
            amount = savedInstanceState.getString("amount", "0")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.savings_editor_fragment, container, false)

    override fun onResume() {
        super.onResume()
        account?.let {
            val accountExtra = BaseApplication.getAccountExtra(it.accountId?.value)
            // With an existing target, submit reads as done and the progress bar animates to the
            // current balance's progress; otherwise there is nothing to delete, so delete is
            // hidden and submit reads as create.
            if (accountExtra != null && accountExtra.hasSavingsTarget()) {
                binding.submit.setText(R.string.common_action_done)
                binding.savingsProgress.animateProgress(800, accountExtra.getProgress(it.balance))
            } else {
                binding.submit.setText(R.string.tools_savings_target_action_create)
                binding.delete.visibility = View.GONE
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("amount", amount)
    }

    override fun onStart() {
        // Tracked again each time the fragment starts.
        AnalyticsTracker.trackScreen("accounts-details-savings", null)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the target for the account and closes the editor.
        binding.submit.setOnClickListener(SwitchClickListener(2, this))
        val params = HashMap<String, Any?>(2)
        account?.let { params.put("account-type", it.accountType) }

        // Confirming deletion resets the account's savings target to 0, saves it and navigates back.
        binding.delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The target is changed only from the dialog's positive button, so dismissing the
                // dialog leaves it as it was.
                AlertDialogBuilder(requireActivity(), R.style.Theme_Dialog_Alert).apply {
                    setTitle(
                        R.string.tools_savings_target_confirm_delete_dialog_title
                    )
                    setMessage(
                        R.string.tools_savings_target_confirm_delete_dialog_body
                    )
                    setPositiveButton(
                        R.string.tools_savings_target_delete_dialog_title,
                        DialogButtonListener(7, this@P27SavingsEditorFragment))
                }.show()
            }
        })

        // An account without a name, or no account at all, formats an empty string.
        binding.accountName.text = Formats.getInstance().formatAccountName(account?.name ?: "")

        binding.targetAmount.apply {
            setSelectAllOnFocus(true)

            addTextChangedListener(object : SimpleTextWatcher() {

                override fun afterTextChanged(s: Editable) {
                    amount = binding.targetAmount.text.toString()
                }
            })
            // The calculation shows the balance's share of the typed target; submit takes only a
            // positive target.
            setInputValidator(SwitchingCallback(binding, 0, this@P27SavingsEditorFragment))

            // Handle enter key
            imeOptions = EditorInfo.IME_ACTION_DONE
        }

        account?.let {
            val accountExtra = BaseApplication.getAccountExtra(it.accountId?.value)
            // Only a first creation with stored account data shows the stored target; after
            // recreation, or without that data, amount is shown, for example "1500" if that was
            // typed before rotation.
            if (accountExtra != null && savedInstanceState == null) {
                binding.targetAmount.setTextKeepState(accountExtra.targetAmount().toString())
            } else {
                binding.targetAmount.setTextKeepState(amount)
            }
            binding.targetAmount.requestFocus()

            // Posted so it runs after the focus request, whose select-all-on-focus would otherwise
            // stay; the caret ends up after the last character, position 4 for "1500".
            binding.targetAmount.post {
                binding.targetAmount.setSelection(binding.targetAmount.length())
            }
        }
    }

    override fun onDestroyView() {

        // Hides the keyboard only while the fragment is still attached to an activity and its view
        // exists.
        getActivity()?.let {
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .let { imm: InputMethodManager ->

                    view?.apply {
                        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                    }
                }
        }
        super.onDestroyView()
    }
}
