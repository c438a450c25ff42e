/*
 * Lists what a payment can be sent to: own accounts and saved recipients from the sender
 * materials, plus other accounts from a search. onCreate injects the presenter, attaches the
 * fragment, restores state and starts from the task's receiver. The presenter calls
 * populateAccounts and addOtherAccounts, which build header-plus-account rows through
 * addRecipientSection. A choice goes through setRecipient to the target fragment.
 */
package se.sollenia.core.app.payment.accountpicker

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment.RecipientListener
import java.io.File
import javax.inject.Inject
import materials.MaterialsCollection
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.ungdom.R
import util.ContextUtils

class AccountPickerReceiverFragment : AbsAccountPickerFragment(), AccountPickerAdapter.ItemsChangedListener {

    companion object {
        const val REQUEST_CODE = 0
    }

    @Inject
    override lateinit var presenter: AccountPickerSearchPresenter
    /**
     * Set by onPaymentSupportChanged; empty until then, and read through the hint property.
     */
    private var receiverHint: String = ""

    override fun onItemsChanged(items: ArrayList<*>) {
        // The no-result text stays hidden while loading, so an empty list mid-load shows neither
        // it nor the list.
        binding.noResultText.isVisible = items.isEmpty() && !isLoading
        binding.accountList.isInvisible = items.isEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.updateListener = this
    }

    override fun onPaymentSupportChanged(senderMaterials: MaterialsCollection?) {
        // Only giroEnabled set to true gives the normal hint; null materials get the
        // missing-payment-support hint.
        receiverHint = when {
            senderMaterials?.giroEnabled == true ->
                getString(R.string.payment_form_receiver_input_hint)
            else ->
                getString(R.string.payment_form_receiver_input_hint_missing_payment_support)
        }
        binding.valueField.hint = receiverHint
    }

    override fun populateAccounts(senderMaterials: MaterialsCollection?, recipientMaterials: MaterialsCollection?) {
        val accounts = ArrayList<AccountPickerListItem>()
        // Own accounts are selectable; the saved recipients section after them is not.
        addRecipientSection(
            accounts,
            getString(R.string.payment_account_type_own_accounts),
            senderMaterials?.ownAccounts ?: emptyList(),
            AccountPickerListItem.Source.own,
            true
        )
        addRecipientSection(
            accounts,
            getString(R.string.payment_account_type_saved_recipients),
            senderMaterials?.savedRecipients ?: emptyList(),
            AccountPickerListItem.Source.saved,
            false
        )
        // Only the accounts list is replaced; other accounts from addOtherAccounts stay in
        // adapter.savedRecipients.
        adapter.accounts = accounts
        adapter.refreshItems()
    }

    override val hint: String get() = receiverHint

    override val title: String get() = getString(R.string.payment_form_receiver_input_title)

    override fun findSelectedItem(): AccountListItem? {
        // Two items means one header and one account, so index 1 is taken as the single match.
        // Otherwise the row whose recipient number equals the typed text exactly is used, or null.
        return when (adapter.itemCount) {
            2 -> adapter.getItem(1) as? AccountListItem
            else -> adapter.items.firstOrNull { (it as? AccountListItem)?.recipientNumber == binding.valueField.text.toString() } as AccountListItem?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        presenter.attach(this)
        presenter.restoreState(savedInstanceState)
        // Starts from the task's receiver, so the sender fragment's equivalent reads the sender
        // instead.
        material = getCurrentTask().receiver
    }

    override fun setRecipient(recipient: SebRecipient?) {
        material = recipient
        adapter.notifyDataSetChanged()
        val smsNumber = smsNumber
        // An existing smsNumber on the recipient is kept when this fragment has none.
        if (smsNumber != null) {
            material?.smsNumber = smsNumber
        }
        (getTargetFragment() as? RecipientListener)?.onRecipientSelected(recipient)
    }

    override fun addOtherAccounts(otherRecipients: ArrayList<SebRecipient>) {
        // A typed bankgiro or plusgiro number is the receiver itself; the form looks its holder up.
        val number = searchQuery.orEmpty().replace(" ", "").replace("-", "")
        if (ContextUtils.isBgNumber(number) || ContextUtils.isPgNumber(number)) {
            setRecipient(SebRecipient(accountNumber = number, bgPgNumber = number))
            // Closes the picker and returns, so the search results below are never listed.
            parentFragmentManager.popBackStack()
            return
        }
        val items = ArrayList<AccountPickerListItem>()
        addRecipientSection(
            items,
            getString(R.string.payment_account_type_other_accounts),
            otherRecipients,
            AccountPickerListItem.Source.unknown,
            true
        )
        adapter.savedRecipients = items
        adapter.refreshItems()
    }

    /**
     * Adds nothing for an empty list, so no header appears without rows. Otherwise adds one header
     * and then one row per recipient, with the image of the matching own account if one is found.
     */
    fun addRecipientSection(
        items: ArrayList<AccountPickerListItem>,
        title: String,
        sebRecipients: List<SebRecipient>,
        source: AccountPickerListItem.Source,
        isSelectable: Boolean
    ) {
        if (sebRecipients.isNotEmpty()) {
            items.add(HeaderListItem(title))
            sebRecipients.forEach {
                items.add(
                    AccountListItem.create(
                        it,
                        source,
                        // Image file of the matching own account, if there is one
                        (presenter as AbsAccountPickerPresenter).userAccounts?.let { accounts ->
                            it.accountNumber?.let { accountNumber -> accounts.findAccount(accountNumber) }
                        }?.let { account ->
                            BaseApplication.getAccountExtra(BaseApplication.sebAccountId(account))?.imagePath?.let { path -> File(path) }
                        },
                        isSelectable
                    )
                )
            }
        }
    }
}
