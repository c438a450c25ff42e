/*
 * Routes a dialog click by kind, casting target and payload to that branch's types when the click
 * arrives, so a mismatched pairing throws ClassCastException then. Some branches ignore which;
 * others match item indexes or the positive button, and unmatched values do nothing. Any kind not
 * listed reaches the number picker branch, which passes the picked value to the listener if one is
 * set.
 */
package app.lorvevia.addfiles

import android.content.DialogInterface
import android.widget.NumberPicker
import app.lorvevia.navigation.NavigationArgs
import app.dialog.NumberPickerDialogFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import einvoice.list.EInvoiceListAdapter
import logging.TimberLogger
import alrolia.AttachmentItem
import se.sollenia.accounts.payments.details.old.send.InvoiceDetailWrapperFragment
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.accounts.upcomingtransactions.UpcomingTransactionsListFragment
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionItemsAdapter
import se.sollenia.accounts.upcomingtransactions.mvp.openTransactionDetails
import se.sollenia.common.util.ImageFiles
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.ungdom.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Only kind 5 casts payload to a nullable type; every other branch fails on a null payload.
 */
class DialogClickListener(val target : Any, val kind: Int, val payload: Any?): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // which is not checked, so any button or item opens the receipt.
            0 -> {
                (target as BuntAddFilesFragment).openReceipt(payload as IkfBunt, false)
            }
            1 -> {
                (target as PrivateSendFragment).let { f ->
                    (payload as EInvoiceListAdapter.ListItem).let {
                        // 0 and 1 are item positions, since button constants are negative: 0 shows
                        // the invoice details, 1 deletes it; other positions do nothing.
                        when (which) {
                            0 -> {
                                // The item must be an EInvoiceItem whose data is an
                                // IkpTaskEInvoice, or the casts throw.
                                InvoiceDetailWrapperFragment.newInstance((it as EInvoiceListAdapter.ListItem.EInvoiceItem).data as IkpTaskEInvoice).let {
                                    ErrorDialogs.showMessageDialogWithDefaults(f.activity, it, f.getString(R.string.bunt_details_einvoice_title))
                                }
                            }
                            // While demo mode is on, a notice is shown and nothing is deleted.
                            1 -> if( DemoMode.isEnabled() ) DemoMode.showBlockedMessage(f.requireContext()) else f.presenter.delete((it as EInvoiceListAdapter.ListItem.EInvoiceItem).data)
                        }

                    }
                }
            }
            2 -> {
                (target as PrivatePaymentsFragment).let { f ->
                    (payload as EInvoiceListAdapter.ListItem).let {
                        when (which) {
                            0 -> {
                                InvoiceDetailWrapperFragment.newInstance((it as EInvoiceListAdapter.ListItem.EInvoiceItem).data as IkpTaskEInvoice).let {
                                    ErrorDialogs.showMessageDialogWithDefaults(f.activity, it, f.getString(R.string.bunt_details_einvoice_title))
                                }
                            }
                            // Unlike kind 1, this delete runs without a demo-mode check.
                            1 -> f.presenter.delete((it as EInvoiceListAdapter.ListItem.EInvoiceItem).data)
                        }

                    }
                }
            }
            3 -> {
                (target as UpcomingTransactionsListFragment).let { f ->
                    (payload as UpcomingTransactionItemsAdapter.UpcomingTransactionItem).let {
                        // which is ignored: any click opens the transaction's details, unless demo
                        // mode shows its notice instead.
                        if( DemoMode.isEnabled() ) DemoMode.showBlockedMessage(f.requireContext()) else f.presenter.openTransactionDetails(it.transaction)
                    }
                }
            }
            4 -> {
                (target as LockableActivity).let { activity ->
                    (payload as LockableActivity.CompanyPickerListener).let { listener ->
                        val session = activity.getSession()
                        // A session with ltsepreExpires set gets the switch picker; a null session
                        // or null field gets the pick picker, both with the same listener.
                        val picker = if (session?.ltsepreExpires != null) CompanyPickerFragment.Factory.newSwitchInstance(listener) else CompanyPickerFragment.Factory.newPickInstance(listener)
                        activity.showFragment(picker, NavigationArgs(activity.getString(R.string.company_picker_title), true, 2))
                    }
                }
            }
            5 -> {
                (target as InvoiceFragment.InvoiceDownloadTask).let { o ->
                    (payload as File?).let {
                        // Copy and hand-off share one try, so an IOException from the copy skips
                        // the hand-off and is only logged.
                        try {
                            val downloaded = o.downloadedFile
                            // Copying needs both the finished download and a destination; if
                            // either is null it is skipped, but the destination is still handed
                            // on.
                            if (downloaded != null && it != null) {
                                ImageFiles.writeToFile(it, FileInputStream(downloaded))
                            }
                            o.handleDownloadedFile(it)
                        } catch (e: IOException) {
                            TimberLogger.logError("Failed to copy downloaded file")
                        }
                    }
                }
            }
            6 -> {
                (target as AlroLiaThreadFragment).let { f ->
                    (payload as AttachmentItem).let {
                        // Dismissal happens for any button, before which is checked, and only
                        // while the dialog is added.
                        if (f.loadingDialog.isAdded) f.loadingDialog.dismiss()
                        when (which) { // no fallthrough
                            // Negative and neutral buttons do nothing beyond the dismissal above.
                            DialogInterface.BUTTON_POSITIVE -> f.downloadAttachment(it)
                        }
                    }
                }
            }
            else -> {
                (target as NumberPickerDialogFragment).let { f ->
                    (payload as NumberPicker).let { f.listener?.onValueSelected(it.value) }
                }
            }
        }
    }
}

/** A replaced download is opened as the task opens any other (kind 5); with no target there is none to open. */
private fun InvoiceFragment.InvoiceDownloadTask.handleDownloadedFile(file: File?) = file?.let { openFile(it) }
