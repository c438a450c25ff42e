/*
 * Shows the sender side of the payment form's account picker, where only setAccounts fills the
 * list and the receiver-hint and saved-recipient callbacks do nothing. Accounts are grouped with
 * one header per group, titled by the same rules as the receiver picker. A suffix is added to each
 * title when the transfer has a sender whose isSebAccount is false. The items are handed to
 * AccountPickerUtils.submitItems instead of being set on ownItems. The selection starts as the
 * transfer's sender, and setRecipient reports changes through the parent's onSenderSelected.
 */
package se.sollenia.core.app.payment.accountpicker.p27.sender

import android.os.Bundle

import eh.AccountPickerHeaderItem

import fh.AccountPickerPresenter
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment.RecipientListener

import materials.MaterialsCollection

import app.ui.click3.AccountPickerUtils

import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountListItem
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerAdapter
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.ungdom.R

import app.util.Formats

import javax.inject.Inject

/**
 * Presents the sender account picker for the payment form
 */
class P27SenderAccountPickerFragment : P27AbsAccountPickerFragment() {

    companion object {
        const val NO_INDEX = 0
    }

    @Inject override lateinit var presenter : AccountPickerPresenter

    @Inject lateinit var preferences: SebPreferences

    override fun updateReceiverHint(materials: MaterialsCollection?) {
        // Do Nothing
    }

    override fun setAccountsAndSaved(list: ArrayList<P27AccountEntry>, materials: MaterialsCollection?) {
        // Do Nothing
    }

    override fun setAccounts(list: ArrayList<P27AccountEntry>) {
        val adapter = adapter
        val items = list
            .groupBy { it.account.groupKey }
            .mapKeys { (group, _) ->
                val sourceAccount = transfer.sender
                val key = when {
                    group.owner == null && group.currencyType === P27Account.Group.CurrencyType.SWEDISH -> {
                        requireContext().getString(R.string.payment_account_type_own_accounts)
                    }
                    group.currencyType !== P27Account.Group.CurrencyType.SWEDISH -> {
                        requireContext().getString(R.string.accounts_list_section_account_holder_accounts_title, group.currencyCode)
                    }
                    else -> {
                        Formats.getInstance().formatName(group.owner?.name)
                    }
                }
                group to if (sourceAccount != null && !sourceAccount.isSebAccount) {
                    "$key ${getString(R.string.payment_account_type_with_payment_service_suffix)}"
                } else {
                    key
                }
            }
            .mapValues { (key, entries) ->
                val header = listOf(AccountPickerHeaderItem(key.second))
                val entriesList = entries.map {
                    P27AccountPickerAdapter.toListItem(
                        it.account,
                        preferences.isDisplayBalanceHidden()
                    )
                }
                header + entriesList
            }
            .values
            .flatten()
        // Unlike the receiver picker, items are submitted through the utility rather than assigned
        // to ownItems followed by updateItems.
        AccountPickerUtils.submitItems(adapter, items)
    }

    override fun getInputHint(): String {
        return getString(R.string.payment_form_sender_input_hint)
    }

    override fun getInputTitle(): String {
        return getString(R.string.payment_form_from_account_input_title)
    }

    /**
     * Only the two-item case, taken as one header and one row, yields a selection. With any other
     * count the result is null and typed text is not consulted.
     */
    override fun getSelectedAccount(): P27AccountListItem? {
        var selectedAccount : P27AccountListItem? = null
        if (adapter.itemCount == 2) {
            if (adapter.getItem(1) is P27AccountListItem) {
                selectedAccount = adapter.getItem(NO_INDEX + 1) as P27AccountListItem
            }
        }
        return selectedAccount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the lateinit presenter is used on the next lines.
        component.inject(this)
        presenter.attachView(this)
        presenter.restoreState(savedInstanceState)
        // The selection starts as the transfer's sender.
        selectedRecipient = transfer.sender
    }

    override fun setRecipient(recipient: SebRecipient) {
        selectedRecipient = recipient
        adapter.notifyDataSetChanged()
        // Unlike the receiver picker, noteText is assigned even when it is null, which sets the
        // recipient's note to null.
        selectedRecipient?.note = noteText
        (parentFragment as? RecipientListener)?.onSenderSelected(recipient)
    }
}
