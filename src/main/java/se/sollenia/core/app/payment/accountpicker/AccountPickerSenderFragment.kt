/*
 * Lists the user's own accounts as payment sources under a single own-accounts header. When the
 * receiver does not support the payment service, a suffix is added to that header. onCreate
 * injects and attaches the presenter, restores state and starts from the task's sender. A chosen
 * account goes through setRecipient to the target fragment's onSenderSelected.
 */
package se.sollenia.core.app.payment.accountpicker

import android.os.Bundle
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment.RecipientListener
import java.io.File
import javax.inject.Inject
import materials.MaterialsCollection
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.ungdom.R
import app.ui.click3.AccountPickerUtils.submitItems

class AccountPickerSenderFragment : AbsAccountPickerFragment() {

    companion object {
        const val REQUEST_CODE = 0
    }

    @Inject
    override lateinit var presenter: AccountPickerSearchPresenter

    /**
     * The sender list's hint does not depend on payment support.
     */
    override fun onPaymentSupportChanged(senderMaterials: MaterialsCollection?) = Unit

    override fun populateAccounts(senderMaterials: MaterialsCollection?, recipientMaterials: MaterialsCollection?) {
        val index = ArrayList<AccountPickerListItem>()
        // LinkedHashMap keeps the headers in the order their keys were first added.
        val sections = LinkedHashMap<String, MutableList<SebRecipient>>()
        if (senderMaterials != null && recipientMaterials != null) {
            // A section key is created only if there is at least one recipient. With no
            // recipients, the own accounts below find no section and nothing is listed.
            recipientMaterials.allRecipients().forEach {
                val key = buildSectionTitle()
                if (!sections.containsKey(key))
                    sections[key] = ArrayList()
            }
            // Own accounts go only into sections already created above.
            senderMaterials.ownAccounts.forEach {
                val key = buildSectionTitle()
                if (sections.containsKey(key))
                    sections[key]?.add(it)
            }
            // Sections left empty get no header.
            sections.forEach { (key, list) ->
                if (list.isNotEmpty()) {
                    index.add(HeaderListItem(key))
                    list.forEach {
                        index.add(
                            AccountListItem.create(
                                it,
                                AccountPickerListItem.Source.own,
                                // Image file of the matching own account, if there is one
                                (presenter as AbsAccountPickerPresenter).userAccounts?.let { accounts ->
                                    it.accountNumber?.let { accountNumber -> accounts.findAccount(accountNumber) }
                                }?.let { account ->
                                    BaseApplication.getAccountExtra(BaseApplication.sebAccountId(account))?.imagePath?.let { path -> File(path) }
                                },
                                true
                            )
                        )
                    }
                }
            }

            // The adapter is updated only when both material collections are non-null.
            submitItems(adapter, index)
        }
    }

    override val hint: String get() = getString(R.string.payment_form_sender_input_hint)

    override val title: String get() = getString(R.string.payment_form_from_account_input_title)

    override fun findSelectedItem(): AccountListItem? {
        // With anything other than a single header and account, no selection is inferred from
        // typed text.
        return when (adapter.itemCount) {
            2 -> adapter.getItem(1) as? AccountListItem
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        presenter.attach(this)
        presenter.restoreState(savedInstanceState)
        material = getCurrentTask().sender
    }

    override fun setRecipient(recipient: SebRecipient?) {
        material = recipient
        adapter.notifyDataSetChanged()
        // Unlike the receiver fragment, a null smsNumber is written through and clears the
        // recipient's value.
        material?.smsNumber = smsNumber
        (getTargetFragment() as? RecipientListener)?.onSenderSelected(recipient)
    }

    /**
     * Builds the title from the current task's receiver alone. For example, a receiver whose
     * supportsPaymentService() returns false gets the own-accounts text, two spaces and the
     * suffix. A null receiver keeps the plain title.
     */
    fun buildSectionTitle(): String {
        val title = StringBuilder(getString(R.string.payment_account_type_own_accounts))
        if (getCurrentTask().receiver?.supportsPaymentService() == false) {
            title.append("  ")
                .append(getString(R.string.payment_account_type_with_payment_service_suffix))

        }
        return title.toString()
    }
}
