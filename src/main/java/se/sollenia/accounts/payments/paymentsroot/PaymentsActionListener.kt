/*
 * Routes user actions from the payments list adapter to navigation and dialogs for the owning
 * PrivatePaymentsFragment. The callbacks look up the fragment's activity or presenter when they
 * run, not when the listener is built, so they expect the fragment to be attached. Item and card
 * clicks push new screens, a dismissed inline message goes back to the fragment's presenter, and a
 * link click opens a dialog carrying that message.
 */
package se.sollenia.accounts.payments.paymentsroot

import android.os.Bundle
import android.widget.Button
import navigation.showFragment
import launcher.DialogLauncher
import navigation.addFragment
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsOverviewAdapter
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsPrimaryActionsAdapter
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter
import se.sollenia.accounts.upcomingtransactions.UpcomingTransactionsListFragment
import se.sollenia.accounts.upcomingtransactions.p27.P27UpcomingTransactionsListFragment
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageDialogFragment

class PaymentsActionListener(private val fragment: PrivatePaymentsFragment) :
    PaymentsRootAdapter.PaymentsListener {

    /**
     * The clicked item is never read, so every overview item opens the same fresh
     * PrivateSendFragment.
     */
    override fun onItemClick(item: PaymentsOverviewAdapter.OverviewItem.PaymentOverview<*>) {
        val fragment = this.fragment
        val activity = fragment.activity
        activity.showFragment(PrivateSendFragment())
    }

    /**
     * The flag alone picks the screen: true adds P27UpcomingTransactionsListFragment and false
     * adds the plain UpcomingTransactionsListFragment. requireActivity throws if the fragment is
     * detached.
     */
    override fun onUpcomingTransactionsCardClicked(shouldShow: Boolean) {
        val fragment = this.fragment
        if (shouldShow) {
            fragment.requireActivity()
                .addFragment(P27UpcomingTransactionsListFragment())
        } else {
            fragment.requireActivity()
                .addFragment(UpcomingTransactionsListFragment())
        }
    }

    override fun onActionClick(item: PaymentsPrimaryActionsAdapter.Item.PrimaryAction, view: Button) {
        throw NullPointerException()
    }


    override fun onDismiss(inlineMessage: InlineMessage) {
        fragment.presenter.onInlineMessageClosed(inlineMessage)
    }

    /**
     * The message is put into the dialog's arguments as a parcelable under the key INLINE_MESSAGE.
     * The dialog is shown on the activity's support fragment manager with the tag inline_message.
     */
    override fun onLinkClick(message: InlineMessage) {
        val dialog = InlineMessageDialogFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(
                        "INLINE_MESSAGE",
                        message)
            }
        }
        DialogLauncher.show(
            dialog,
            fragment.requireActivity(), fragment.requireActivity().supportFragmentManager, "inline_message")
    }

}
