/*
 * Routes a dialog button press to one of four screens, chosen by kind. Kinds 0 and 1 delete a
 * payment item through the screen's presenter when the first button is pressed. Kind 2 and every
 * other value open an account through the navigator taken from PaymentFormModel. Both target and
 * item are cast to the types each kind expects, so a mismatched pair throws ClassCastException on
 * click.
 */
package se.sollenia.accounts.payments.details.tosend.privat

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import einvoice.list.EInvoiceListAdapter
import keyboard.hideKeyboard
import bindings.PaymentFormModel
import bindings.navigator
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountListItem
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountPickerFragment
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import app.util.BaseFragment
import app.util.DemoMode

// Dialog click listener shared by several screens; kind selects the screen it was created for.
class DialogClickListener(
    @JvmField val target: BaseFragment,
    @JvmField val item: Any,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    /**
     * The value i is the index of the pressed button. Kinds 0 and 1 ignore every index but 0,
     * while the account kinds ignore i entirely, so any button selects.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> { // PrivateSendFragment: the first option deletes the payment, unless demo mode is on
                val fragment = target as PrivateSendFragment
                val listItem = item as EInvoiceListAdapter.ListItem
                if (i == 0) {
                    if (DemoMode.isEnabled().not()) {
                        // The item is narrowed to PaymentItem only at this point, so any other
                        // ListItem subtype throws here rather than at construction.
                        fragment.presenter.delete((listItem as EInvoiceListAdapter.ListItem.PaymentItem).data)
                    } else {
                        // In demo mode nothing is deleted, and DemoMode.start runs with the
                        // fragment's context instead.
                        DemoMode.start(fragment.requireContext())
                    }
                }
            }
            1 -> { // PrivatePaymentsFragment: the first option deletes the payment
                val fragment = target as PrivatePaymentsFragment
                val listItem = item as EInvoiceListAdapter.ListItem
                if (i == 0) {
                    fragment.presenter.delete(
                        (listItem as EInvoiceListAdapter.ListItem.PaymentItem).data
                    )
                }
            }
            2 -> { // SavingsAccountPickerFragment: selects the clicked account
                val fragment: Fragment = target as SavingsAccountPickerFragment
                val account = item as SebAccount
                // The activity may be null here, but requireContext and requireActivity below
                // throw IllegalStateException if the fragment is detached.
                hideKeyboard(fragment.activity)
                PaymentFormModel.navigator(fragment.requireContext()).getBuntFlowNavigator().openAccount(
                    fragment.requireActivity(), account, true
                )
            }
            else -> { // P27SavingsGoalAccountPickerFragment: selects the clicked account if it has an id
                val fragment: Fragment = target as P27SavingsGoalAccountPickerFragment
                val item1 = item as P27SavingsGoalAccountListItem
                hideKeyboard(fragment.activity)
                val navigator = PaymentFormModel.navigator(fragment.requireContext())
                val itemId1: TinkifiedAccount.Id.Account? = item1.accountId
                // With a null accountId the keyboard is still hidden, but no navigation happens.
                if (itemId1 != null) {
                    navigator.getBuntFlowNavigator()
                        .openTinkifiedAccount(fragment.requireActivity(), itemId1)
                }
            }
        }
    }

}
