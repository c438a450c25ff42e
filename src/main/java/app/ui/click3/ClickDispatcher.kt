/*
 * A single click listener that picks its behaviour from an integer kind and reads two untyped
 * payloads, first and second, as the types that kind expects. Each instance is built with all
 * three values, and onClick branches on kind, casts the payloads and forwards the click to a
 * listener, adapter, fragment, popup or camera. A payload of the wrong type surfaces only as a
 * ClassCastException when the view is clicked. The instance holds no state beyond its constructor
 * values, but several branches change the objects they receive, such as a selection group, a
 * fragment's request code or camera parameters.
 */
package app.ui.click3

import app.ui.binding4.SummationBinding
import se.sollenia.accounts.overview.adapter.AccountItem
import accountlist.AccountListAdapter
import android.os.Bundle
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cardpart.LoadingCardPart
import app.cards.OneLinerAdapter
import clipboard.ClipboardHelper
import com.melsanor.apputils.camera.CameraController
import com.melsanor.apputils.camera.CameraFragment
import commonbinding.CardTransactionDetailsBinding
import commonbinding.DateInputFieldBinding
import creditcarddetails.CreditCardDetailsViewHolder
import itemlist.PositionAdapter
import logging.TimberLogger
import messages.ReplyAdapter
import payments.AttestViewHolder
import se.sollenia.accountinfo.AccountDetailsInfoProducer
import se.sollenia.accountinfo.AccountInfoAdapter
import se.sollenia.accountinfo.ValueListItem
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationCardPartListAdapter
import se.sollenia.accounts.details.account.adapter.cardpartadapters.SummationMenuCallback
import se.sollenia.accounts.details.cardservices.CardServiceOpenPageFragment
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.AccountsCardPartAdapter
import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewAdapter
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsOverviewAdapter
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.ui.extensions.copyToClipboard
import se.sollenia.common.ui.view.inputfield.DateInputField
import se.sollenia.core.app.aggregation.add.setup.SetupAdapter
import se.sollenia.core.app.aggregation.list.FinancialInstitutionAdapter
import se.sollenia.core.app.common.DetailsViewHolder
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.payment.edit.EditPaymentFragment
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.app.alrolia.allthreads.ThreadsAdapter
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItemDelegate
import se.sollenia.feature.tools.root.adapter.cardpartadapters.ToolItem as ToolsCardPart
import se.sollenia.feature.tools.sebid.BaseSebIdFragment
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.feature.tools.sebid.manage.ManageSebIdsFragment
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.CardOpenPageContent
import se.sollenia.model.mas.api.tink.TinkTransaction
import se.sollenia.ungdom.R
import selection.SelectionGroup
import settings.SettingsListAdapter
import settings.SettingsRow
import util.ContextUtils

/**
 * The kind fixes which types first and second must have, for example kind 8 needs an
 * AccountListAdapter.Listener and an AccountListAdapter.Item.Entry, so the three constructor
 * arguments must always be chosen together.
 */
class ClickDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : View.OnClickListener {

    /**
     * Casts happen inside each branch at click time, so a mismatched pair is only detected when
     * the user taps the view.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = first as RecyclerView.ViewHolder
                val listener = second as ItemClickListener
                // Ignore clicks on holders that are no longer bound to a position
                if (holder.bindingAdapterPosition != -1) {
                    listener.onItemClick(holder)
                }
            }
            1 -> {
                val bic = first as String?
                val default = second as String
                val context = view.context
                // The BIC text falls back to second when first is null, so first null and second
                // "X" copies "X"; the title resource is passed to ClipboardHelper together with
                // the text.
                ClipboardHelper.copy(context, R.string.account_details_bic_title, bic ?: default)
            }
            2 -> {
                val item = first as ValueListItem
                val listener = second as AccountInfoAdapter.Listener
                // The item's own click listener runs first and the account-name callback runs
                // afterwards, so one click on the account-name row can trigger both.
                item.clickListener?.onClick(view)
                val accountNameId = AccountDetailsInfoProducer.ItemId.ACCOUNT_NAME.id
                if (item.itemId == accountNameId) {
                    listener.onAccountNameClick()
                }
            }
            3 -> {
                val adapter = first as SummationCardPartListAdapter
                val binding = second as SummationBinding
                val anchor = binding.summationContextButton
                // The menu is inflated fresh on every click, so the removals below start each time
                // from the full resource and never pile up across clicks.
                val menu = MenuBuilder(anchor.context)
                MenuInflater(anchor.context).inflate(R.menu.menu_summation_at_account_details, menu)
                val popup = MenuPopupHelper(binding.root.context, menu, anchor, false, R.attr.listPopupWindowStyle)
                // Of the four entries, two survive: when the balance is shown, the balance entry
                // with an icon and the plain available-amount entry remain; otherwise the plain
                // balance entry and the available-amount entry with an icon remain, so the icon
                // variant always belongs to the value currently displayed.
                if (adapter.balanceDisplay.isBalanceShown()) {
                    menu.removeItem(R.id.menu_show_balance)
                    menu.removeItem(R.id.menu_show_available_amount_with_icon)
                } else {
                    menu.removeItem(R.id.menu_show_balance_with_icon)
                    menu.removeItem(R.id.menu_show_available_amount)
                }
                // Icons are enabled on both the popup helper and the menu builder so that the icon
                // variants kept above are drawn.
                popup.setForceShowIcon(true)
                menu.setOptionalIconsVisible(true)
                popup.gravity = 8388613
                // Item selections from the popup go to SummationMenuCallback, which receives the
                // adapter.
                menu.setCallback(SummationMenuCallback(adapter))
                val width = anchor.width
                // The horizontal offset is the margin dimension plus the anchor width, so a 16 px
                // margin and a 48 px wide button give show(64, 0).
                popup.show(ContextUtils.contextOf(binding).resources.getDimensionPixelSize(R.dimen.margin) + width, 0)
            }
            4 -> {
                val fragment: Fragment = first as CardServiceOpenPageFragment
                val content = second as CardOpenPageContent
                copyToClipboard(fragment.requireContext(), content.copyText)
            }
            5 -> {
                val holder = first as CreditCardTransactionsAdapter.TransactionViewHolder
                val item = second as CreditCardTransactionsItem.Transaction
                holder.listener.onTransactionClick(item.transaction)
            }
            6 -> {
                val holder = first as CreditCardDetailsViewHolder
                val item = second as CreditCardDetailsAdapter.Item.Action
                holder.listener.onItemClick(item)
            }
            7 -> {
                val fragment = first as CardTransactionDetailsFragment
                val binding = second as CardTransactionDetailsBinding
                // A new request code is stored on the fragment and then handed to
                // showCategorySelection, so the fragment and the selection screen share the same
                // value.
                fragment.requestCode = TinkUtils.generateRequestCode()
                // The analytics source and the request code are set before the activity check, so
                // both change even when no selection screen opens.
                TinkAnalytics.source = "detailed"
                val activity: FragmentActivity? = fragment.activity
                // A fragment without an activity opens nothing.
                if (activity != null) {
                    val transaction: TinkTransaction = fragment.viewModel.transaction
                    val categoryIcon: ImageView = binding.categoryIcon
                    val requestCode = fragment.requestCode
                    // The view model is notified before the category selection is shown.
                    fragment.viewModel.onCategoryIconClicked()
                    TinkUtils.showCategorySelection(transaction, activity, categoryIcon, requestCode)
                }
            }
            8 -> {
                val listener = first as AccountListAdapter.Listener
                val item = second as AccountListAdapter.Item.Entry
                // Only the account id is forwarded, not the whole entry.
                listener.onAccountClick(item.account.id)
            }
            9 -> {
                val adapter = first as AccountsCardPartAdapter
                val action = second as AccountItem.Action
                adapter.listener.onAccountAction(action)
            }
            10 -> {
                val cardPart = first as LoadingCardPart
                val connectedProvider = second as ConnectedTinkProvider
                cardPart.listener.onProviderClick(connectedProvider)
            }
            11 -> {
                val listener = first as AccountsSectionAdapter.AccountListener
                val connectedProvider = second as ConnectedTinkProvider
                listener.onExternalProviderClicked(connectedProvider)
            }
            12 -> {
                val listener = first as AccountsSectionAdapter.AccountListener
                val item = second as AccountsSectionAdapter.AccountListItem.AccountItem
                listener.onAccountClicked(item)
            }
            13 -> {
                val listener = first as AccountsSectionAdapter.AccountListener
                val secondaryActionItem = second as AccountsSectionAdapter.AccountListItem.SecondaryAction
                listener.onSecondaryActionClicked(secondaryActionItem)
            }
            14 -> {
                val holder = first as ReplyAdapter.SendButtonViewHolder
                val sendButtonItem = second as ReplyAdapter.Item.SendButton
                // The send listener is nullable, and a null listener makes the click do nothing.
                holder.listener?.onSendClick(sendButtonItem.data)
            }
            15 -> {
                first as AttestOverviewAdapter
                second as AttestViewHolder
                throw NullPointerException()
            }
            16 -> {
                val holder = first as PaymentsOverviewAdapter.OverviewViewHolder
                // The star projection lets any payment overview payload type through this branch.
                val buntOverview = second as PaymentsOverviewAdapter.OverviewItem.PaymentOverview<*>
                holder.listener.onItemClick(buntOverview)
            }
            17 -> {
                val listener = first as OneLinerAdapter.OneLinerListener
                val item = second as OneLinerAdapter.OneLinerItem
                listener.onItemClick(item)
            }
            18 -> {
                first as DateInputField
                second as DateInputFieldBinding
            }
            19 -> {
                val group = first as SelectionGroup
                val onSelectionChanged = second as Runnable
                // The old selection is cleared before the clicked view is marked. If the same view
                // is clicked again, it is first deselected and then reselected, and the callback
                // is skipped because the selected view has not changed.
                group.selectedView.isSelected = false
                view.isSelected = true
                if (group.selectedView !== view) {
                    group.selectedView = view
                    onSelectionChanged.run()
                }
            }
            20 -> {
                val holder = first as SetupAdapter.OptionViewHolder
                val item = second as SetupAdapter.Item.Option
                // Only the option's value reaches the listener.
                holder.listener.onOptionSelected(item.value)
            }
            21 -> {
                val adapter = first as FinancialInstitutionAdapter
                val item = second as FinancialInstitutionAdapter.Item
                // The click callback is optional, and a null callback leaves the click unhandled.
                adapter.onItemClick?.invoke(item)
            }
            22 -> {
                first as DetailsViewHolder.DetailsFourthViewHolder
                val popupWindow = second as ListPopupWindow
                // The holder in first is only type-checked; the click just shows the popup window
                // from second.
                popupWindow.show()
            }
            23 -> {
                val task = first as SebTask
                val editFragment: Fragment = second as EditPaymentFragment
                // Every click builds a new InvoiceFragment whose arguments carry the task under
                // "task" and isChild set to false.
                val taskFragment: Fragment = InvoiceFragment()
                val bundle = Bundle()
                bundle.putParcelable("task", task)
                bundle.putBoolean("isChild", false)
                taskFragment.arguments = bundle
                // The parent fragment manager swaps the container's content. Adding to the back
                // stack lets back navigation return to the edit screen.
                val manager: FragmentManager = editFragment.parentFragmentManager
                val transaction = manager.beginTransaction()
                transaction.replace(R.id.fragment_container, taskFragment, null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            24 -> {
                val fragment: CameraFragment = first as OcrScannerFragment
                val torch = second as ImageView
                // Readiness is checked here and again inside the lock, because the controller's
                // state can change between the two checks.
                if (fragment.cameraController.isCameraReady()) {
                    // The requested torch state is the opposite of the current one, so each click
                    // toggles it.
                    val enable = !fragment.isTorchOn()
                    val controller: CameraController = fragment.cameraController
                    // The read-modify-write of the camera parameters is done while holding the
                    // controller's monitor, so it cannot interleave with other code that locks the
                    // same controller.
                    synchronized(controller) {
                        if (controller.camera != null) {
                            try {
                                if (controller.isCameraReady()) {
                                    // The parameters are a copy that must be written back with the
                                    // setter below before the flash mode takes effect.
                                    val parameters = controller.camera!!.parameters
                                    if (enable) {
                                        parameters.flashMode = "torch"
                                    } else {
                                        parameters.flashMode = "off"
                                    }
                                    controller.camera!!.parameters = parameters
                                }
                            } catch (e: RuntimeException) {
                                // A RuntimeException from the camera is logged with the requested
                                // state, and the icon update below still runs.
                                TimberLogger.error(e, "Error setting torch to %s", if (enable) "enabled" else "disabled")
                            }
                        }
                    }
                    // The icon is chosen by asking isTorchOn again rather than reusing enable.
                    torch.setImageResource(if (fragment.isTorchOn()) R.drawable.ic_flash else R.drawable.ic_flash_off)
                }
            }
            25 -> {
                val holder = first as ThreadsAdapter.ThreadViewHolder
                val thread = second as AlroLiaThread
                holder.onThreadClicked.invoke(thread)
            }
            26 -> {
                val adapter = first as PositionAdapter
                val holder: RecyclerView.ViewHolder = second as PositionAdapter.ItemViewHolder
                // The position is read at click time, so it reflects the holder's current binding
                // position rather than the one it had when it was bound.
                adapter.listener?.onPositionClick(holder.bindingAdapterPosition)
            }
            27 -> {
                val holder = first as SettingsListAdapter.RowViewHolder
                val item = second as SettingsRow.Link
                holder.onClick.invoke(item)
            }
            28 -> {
                val delegate = first as ToolItemDelegate
                val item = second as ToolsCardPart.Tool
                // Only the tool's type is passed to the listener.
                delegate.listener.onToolClick(item.type)
            }
            else -> {
                // Every kind not matched above, including negative values and values above 28,
                // lands here and must carry a ManageSebIdsFragment and a SebId.
                val fragment = first as ManageSebIdsFragment
                val sebId = second as SebId
                fragment.viewModel.onSebIdSelected(sebId)
            }
        }
    }
}
