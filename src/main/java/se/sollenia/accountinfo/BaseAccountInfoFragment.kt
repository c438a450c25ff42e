/*
 * Shows the account that the presenter hands in. onCreate attaches the presenter, which then calls
 * showLoading, showAccount or showError. The adapter's retry asks the presenter to refresh, and
 * each showAccount replaces the adapter's three rows in one step.
 */
package se.sollenia.accountinfo

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.presenter.BaseListView
import app.util.BaseFragment
import app.util.ErrorDialogs
import app.util.Formats
import bindings.viewBinding
import mvp.attachPresenter
import se.sollenia.accountinfo.databinding.FragmentAccountInfoBinding
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.account.ChangeAccountNameDialogFragment
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R

/**
 * An account's details (the "args.selected_account_info" argument): its name, which the row's
 * action renames, its number and its IBAN, which the row's action copies. A subclass sets the
 * presenter (callbacks) for its kind of account before onCreate.
 */
abstract class BaseAccountInfoFragment : BaseFragment(R.layout.fragment_account_info), BaseListView, AccountInfoRetryHandler {
    val binding by viewBinding(FragmentAccountInfoBinding::bind)

    /**
     * Reading presenter before a subclass assigns this throws
     * UninitializedPropertyAccessException, so onCreate fails if it was not set first.
     */
    lateinit var callbacks: Callbacks

    val presenter: Callbacks get() = callbacks

    private val infoAdapter by lazy { AccountInfoAdapter(requireContext(), this) }

    fun getAccount(): SebAccount? = arguments?.getParcelable(ARG_ACCOUNT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.infoList.layoutManager = LinearLayoutManager(requireContext())
        binding.infoList.adapter = infoAdapter
        binding.infoList.addItemDecoration(AccountDividerDecoration(requireContext()))
    }

    fun showLoading() = runIfAdded { binding.loadingIndicator.visibility = View.VISIBLE }

    fun showAccount(account: SebAccount) = runIfAdded {
        binding.loadingIndicator.visibility = View.GONE
        // The name is formatted once and used for both the header and the first row, so the two
        // always show the same text.
        val name = Formats.getInstance().format(account.getDisplayName())
        binding.accountName.text = name
        val iban = SebAccount.IbanCalculator.createIban(account.accountNumber)
        // Row ids are the ItemId ordinals and match the list order: name 0, number 1, IBAN 2.
        infoAdapter.items = listOf(
            ValueListItem(AccountDetailsInfoProducer.ItemId.ACCOUNT_NAME.id, R.string.change_account_name_label, name, getString(R.string.accounts_menu_edit_account_name)) {
                // The rename dialog is shown in the parent fragment manager and is given this
                // fragment and the account it was built for.
                ChangeAccountNameDialogFragment.newInstance(this, account, AccountNameChangeListener(this)).show(parentFragmentManager, null)
            },
            ValueListItem(AccountDetailsInfoProducer.ItemId.ACCOUNT_NUMBER.id, R.string.account_details_account_number_title, Formats.formatAccountNumber(account)),
            ValueListItem(AccountDetailsInfoProducer.ItemId.IBAN.id, R.string.account_details_iban_title, iban, getString(R.string.common_action_copy),
                ClickActionListener(0, iban, null)),
        )
    }

    fun showError(error: Throwable) = runIfAdded {
        // The loading indicator is hidden before the error dialog appears, so it does not stay
        // visible behind the dialog.
        binding.loadingIndicator.visibility = View.GONE
        ErrorDialogs.showError(this, error)
    }

    /**
     * refresh only asks the model to refresh the accounts; the new result reaches the screen
     * through the state the presenter collects.
     */
    override fun onRetry() = presenter.refresh()

    companion object {
        const val ARG_ACCOUNT = "args.selected_account_info"
    }
}
