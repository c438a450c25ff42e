/*
 * Shows the receiver side of the payment form's account picker. It turns account entries and
 * recipients into header-and-row list items for the shared adapter, and each setter calls
 * updateItems afterwards. The user's own accounts get one header per group, saved recipients from
 * the materials collection go before them, and other accounts go into the adapter's savedItems.
 * The adapter reports list changes back through onListUpdated, which switches between the
 * empty-result text and the list. A chosen recipient is kept as selectedRecipient, gets the note
 * text, and is passed on to a parent RecipientListener.
 */
package se.sollenia.core.app.payment.accountpicker.p27.receiver

import android.os.Bundle
import android.view.View

import eh.AccountPickerHeaderItem

import fh.AccountPickerPresenter
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment.RecipientListener

import materials.MaterialsCollection

import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountListItem
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerAdapter
import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerListItem
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.ungdom.R

import app.util.Formats

import java.io.File

import javax.inject.Inject

/**
 * Presents the receiver account picker for the payment form
 */
class P27ReceiverAccountPickerFragment : P27AbsAccountPickerFragment(), P27AccountPickerAdapter.ListUpdateListener {

    companion object {
        /**
         * NO_INDEX is 0, so NO_INDEX + 1 in getSelectedAccount addresses adapter position 1.
         */
        const val NO_INDEX = 0
    }

    /**
     * Stays empty until updateReceiverHint runs, and getInputHint returns whatever it last held.
     */
    private var inputHint: String = ""

    @Inject override lateinit var presenter : AccountPickerPresenter

    @Inject lateinit var preferences: SebPreferences

    override fun onListUpdated(list: ArrayList<P27AccountPickerListItem>) {
        // The no-result text shows only when the list is empty and loading has finished, so an
        // empty list during loading shows neither the text nor the list.
        binding.noResultText.visibility = if(list.isEmpty() && !isLoading) View.VISIBLE else View.GONE

        // INVISIBLE, unlike GONE, keeps the list's layout space while it is hidden.
        binding.accountList.visibility = if(list.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering as listener lets onListUpdated receive the adapter's list changes.
        adapter.listener = this
    }

    override fun updateReceiverHint(materials: MaterialsCollection?) {
        // Null materials, or a false giroEnabled, fall through to the "missing payment support"
        // hint.
        inputHint = if (materials?.giroEnabled == true) {
            getString(R.string.payment_form_receiver_input_hint)
        } else {
            getString(R.string.payment_form_receiver_input_hint_missing_payment_support)
        }
        binding.valueField.hint = inputHint
    }

    /**
     * Saved recipients are placed before the grouped own accounts. With null materials the saved
     * part is empty, and buildListItems then adds no header for it.
     */
    override fun setAccountsAndSaved(list: ArrayList<P27AccountEntry>, materials: MaterialsCollection?) {
        val accounts = groupAccounts(list)
        val savedHeader = getString(R.string.payment_account_type_saved_recipients)
        // Passing false for forceFormatting keeps each saved recipient's raw name instead of
        // formatting it.
        val saved = buildListItems(savedHeader, materials?.recipients ?: emptyList(), P27AccountPickerListItem.Source.SAVED, false)
        adapter.ownItems = (saved + accounts).toMutableList()
        adapter.updateItems()
    }

    override fun setAccounts(list: ArrayList<P27AccountEntry>) {
        // Replaces ownItems with only the grouped accounts, so saved recipients set by
        // setAccountsAndSaved are dropped. savedItems is left as it was.
        adapter.ownItems = groupAccounts(list).toMutableList()
        adapter.updateItems()
    }

    override fun getInputHint(): String = inputHint

    override fun getInputTitle(): String {
        return getString(R.string.payment_form_receiver_input_title)
    }

    /**
     * With exactly two adapter items, the row at position 1 is returned if it is an account item,
     * whatever text was typed. Otherwise the first account item whose accountNumber equals the
     * input text exactly is returned. If nothing matches, the result is null.
     */
    override fun getSelectedAccount(): P27AccountListItem? {
        var selectedAccount : P27AccountListItem? = null

        if (adapter.itemCount == 2) {
            if (adapter.getItem(1) is P27AccountListItem) {
                selectedAccount = adapter.getItem(NO_INDEX + 1) as P27AccountListItem
            }
        } else {
            for (item in adapter.items) {
                if (item is P27AccountListItem) {
                    if (item.accountNumber == binding.valueField.text.toString()) {
                        return item
                    }
                }
            }
        }

        return selectedAccount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is an injected lateinit property, so injection must run before attachView and
        // restoreState touch it. Otherwise reading it throws UninitializedPropertyAccessException.
        component.inject(this)
        presenter.attachView(this)
        presenter.restoreState(savedInstanceState)
        // The selection starts as the transfer's receiver.
        selectedRecipient = transfer.receiver
    }

    /**
     * Every row is redrawn so the new selection shows. noteText is copied onto the recipient only
     * when it is non-null, so an existing note is kept. The parent is told only if it implements
     * RecipientListener.
     */
    override fun setRecipient(recipient: SebRecipient) {
        selectedRecipient = recipient
        adapter.notifyDataSetChanged()
        noteText?.also {
            selectedRecipient?.note = it
        }
        (parentFragment as? RecipientListener)?.onRecipientSelected(recipient)
    }

    override fun setOtherAccounts(list: ArrayList<SebRecipient>) {
        // Other accounts go into savedItems with source UNKNOWN and formatted names. An empty list
        // gives an empty section with no header.
        adapter.savedItems = buildListItems(getString(R.string.payment_account_type_other_accounts), list, P27AccountPickerListItem.Source.UNKNOWN, true)
        adapter.updateItems()
    }

    /**
     * Returns an empty list for no recipients. Otherwise it returns an optional header followed by
     * one account item per recipient, in input order.
     */
    private fun buildListItems(header: String?, recipients: List<SebRecipient>, source: P27AccountPickerListItem.Source, forceFormatting: Boolean): ArrayList<P27AccountPickerListItem> {
        val list = ArrayList<P27AccountPickerListItem>()
        if(recipients.isEmpty()) return list
        if (header != null) {
            list.add(AccountPickerHeaderItem(header))
        }
        recipients.forEach {
            // The image comes from the image path stored in the account extra for the recipient's
            // account number. It is null when there is no account number, no extra or no path.
            var image: File? = it.accountNumber?.let { accountNumber ->
                BaseApplication.getAccountExtra(accountNumber)?.imagePath?.let { path ->
                    File(path)
                }
            }
            // bg and pg recipients get the literal tags "bg" and "pg", and account-type recipients
            // get their number. Any other type gets null.
            val bgPgNumber = when (it.type) {
                SebRecipientType.bg -> "bg"
                SebRecipientType.pg -> "pg"
                SebRecipientType.account -> (it.number)
                else -> null
            }

            list.add(
                P27AccountListItem(
                    if (forceFormatting) Formats.getInstance().formatName(it.name) else it.name!!,
                    Formats.getInstance().formatRecipientNumber(it.accountNumber, it.type),
                    it.type,
                    it.lastAmount?.let { amount -> Formats.getInstance().formatAmount(amount) },
                    bgPgNumber,
                    source,
                    image,
                    it,
                )
            )
        }
        return list
    }

    /**
     * groupBy keeps groups in the order their first entry appears. A group with no owner and
     * Swedish currency gets the own-accounts title. Any non-Swedish group gets the holder title
     * with its currency code, even with an owner. A Swedish group with an owner gets the formatted
     * owner name. Keys are (group, title) pairs, so two groups sharing a title stay separate
     * sections.
     */
    private fun groupAccounts(list: List<P27AccountEntry>): List<P27AccountPickerListItem> {
        return list
            .groupBy { it.account.groupKey }
            .mapKeys { (group, _) ->
                group to when {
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
            }
            .mapValues { (key, entries) ->
                val header = listOf(AccountPickerHeaderItem(key.second))
                val entriesList = entries.map {
                    // The balance-hidden preference is read again for each entry.
                    P27AccountPickerAdapter.toListItem(
                        it.account,
                        preferences.isDisplayBalanceHidden()
                    )
                }
                // Each group's header item is placed before its entries.
                header + entriesList
            }
            .values
            .flatten()
    }
}
