/*
 * Dispatches a single View click to one of many list, adapter and dialog actions, chosen by an
 * integer code fixed at construction. Each instance holds that code and two untyped objects, and
 * onClick reads the code and casts the two objects to whatever types the chosen branch expects
 * before calling into a listener, holder, fragment or lambda. Which slot holds the callback and
 * which holds the data differs between branches, so whoever creates an instance must pair each
 * code with objects of the matching types in the matching slots. Nothing changes after
 * construction, so one instance repeats the same action on every click.
 */
package se.sollenia.accountinfo

import me.AccountItemAction
import android.app.Dialog
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import app.cards.CardListAdapter
import clipboard.ClipboardHelper
import ml.CompanyInfo
import app.contact.list.ContactListItem
import app.contact.list.ContactViewHolder
import einvoice.list.EInvoiceListAdapter
import einvoice.list.EInvoiceListAdapter.EInvoiceViewHolder
import einvoice.list.EInvoiceListAdapter.PaymentViewHolder
import expenses.list.ExpensesAdapter
import holderactions.HolderActionHandler
import app.ui.click.SecondaryItemViewHolder
import se.sollenia.accounts.details.account.adapter.bindings.TransactionsLoadingState
import se.sollenia.accounts.overview.adapter.AccountsSectionAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.P27CashAccountAdapter
import se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts.SavingsAccountAdapter
import se.sollenia.common.ui.extensions.copyText
import se.sollenia.core.app.accountlist.onboarding.OnboardingItem
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.tink.CategoryViewHolder
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.loans.overview.adapters.LoansSectionAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsDelegates
import se.sollenia.savings.details.mvp.HoldingItem
import se.sollenia.savings.details.adapter.TransactionItem
import se.sollenia.savings.details.adapter.TransactionListAdapter
import se.sollenia.savings.details.isk.IskSavingsDetailsFragment
import se.sollenia.savings.details.isk.p27.adapter.TransactionListAdapter as P27TransactionAdapter
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem
import se.sollenia.savings.details.mvp.SavingsDetailsModel
import se.sollenia.savings.model.Payments
import se.sollenia.savings.overview.adapters.OverviewAdapter as OverviewAdapters
import se.sollenia.support.customerservice.categories.CategoriesAdapter
import se.sollenia.support.customerservice.contactmethods.ContactMethodAdapter
import se.sollenia.ungdom.R
import holders.BaseViewHolder

/**
 * Click listener shared by several list items; [next] selects which action runs
 * with the two captured objects.
 */
class ClickActionListener : View.OnClickListener {
    /**
     * Action code read by onClick. Codes 0 through 10 and 12 through 27 each have their own
     * branch, and every other value, 11 included, falls to the else branch.
     */
    val next: Int
    /**
     * Read as the local named listener in onClick. Despite its name, most branches cast it to the
     * clicked item, while branches 19, 23 and 24 cast it to the callback side instead.
     */
    val accounts: Any?
    val payments: Any?

    constructor(next: Int, accounts: Any?, payments: String?) {
        // This constructor types the second object as String?, which matches branch 0 reading it
        // as an optional display IBAN. It is still stored as Any?, the same as in the other
        // constructor.
        this.next = next
        this.accounts = accounts
        this.payments = payments
    }

    /**
     * Takes the same three values in a different parameter order. Only the call syntax differs;
     * the stored fields mean the same thing in both constructors.
     */
    constructor(payments: Any?, next: Int, accounts: Any?) {
        this.next = next
        this.payments = payments
        this.accounts = accounts
    }

    /**
     * Casts to function types such as () -> Unit are unchecked, because at runtime only the
     * function's arity is verified. A lambda with the wrong parameter types therefore fails only
     * when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Every branch casts these locals, so a value of the wrong type makes an `as` cast throw
        // when the view is clicked rather than when the listener is built.
        val type = next
        val listener = accounts
        val invoice = payments
        when (type) {
            0 -> {
                // The non-null cast of listener runs before the choice, so a null there fails even
                // when invoice is set. Example: with invoice null and listener holding an IBAN
                // string, the listener's string is copied; any non-null invoice string wins.
                val displayIban = invoice as String?
                val accountIban = listener as String
                val context = view.context
                ClipboardHelper.copy(
                    context,
                    R.string.account_details_iban_title,
                    displayIban ?: accountIban
                )
            }
            1 -> {
                // The callback runs only for LOADED_WITH_MORE. Any other state, or null, makes the
                // click do nothing.
                val state = invoice as TransactionsLoadingState?
                val onClicked = listener as () -> Unit
                if (state == TransactionsLoadingState.LOADED_WITH_MORE) {
                    onClicked()
                }
            }
            2 -> {
                val onTransactionClicked = invoice as (AccountTransaction.Booked) -> Unit
                // The item is cast to the general transaction type and then to Booked, so passing
                // a non-booked transaction here throws at the second cast.
                val transaction = listener as AccountTransaction
                onTransactionClicked(transaction as AccountTransaction.Booked)
            }
            3 -> {
                val transactionListener = invoice as ExpensesAdapter.Listener
                val transaction = listener as TinkTransaction
                transactionListener.onTransactionClick(transaction)
            }
            4 -> {
                val accountAdapter = invoice as P27CashAccountAdapter
                // Branches 4 and 5 both forward through the adapter's cardListener. Branch 4
                // handles account action items and branch 5 handles external account action items.
                val accountItem = listener as AccountItemAction.AccountActionItem
                accountAdapter.cardListener.onAccountAction(accountItem)
            }
            5 -> {
                val savingsAdapter = invoice as SavingsAccountAdapter
                val externalAccountAction = listener as AccountItemAction.ExternalAccountActionItem
                savingsAdapter.cardListener.onExternalAccountAction(externalAccountAction)
            }
            6 -> {
                // Branches 6 and 7 call the same onAccountClicked with different item subtypes.
                // The cast alone decides which kind of item each code accepts.
                val accountListener = invoice as AccountsSectionAdapter.AccountListener
                val cashAccount = listener as AccountsSectionAdapter.AccountListItem.AccountItem.CashAccountItem
                accountListener.onAccountClicked(cashAccount)
            }
            7 -> {
                val accountListener = invoice as AccountsSectionAdapter.AccountListener
                val externalAccount = listener as AccountsSectionAdapter.AccountListItem.AccountItem.ExternalAccountItem
                accountListener.onAccountClicked(externalAccount)
            }
            8 -> {
                val clickAction = invoice as HolderActionHandler
                val holder = listener as BaseViewHolder<*>
                // No action is available for this holder, so the click always fails.
                throw NullPointerException()
            }
            9 -> {
                val holder = invoice as EInvoiceViewHolder
                val eInvoiceItem = listener as EInvoiceListAdapter.ListItem.EInvoiceItem
                // The holder's listener is read at click time, so a listener set after binding is
                // still used. A null listener turns the click into a no-op, and branch 10 handles
                // payment rows the same way.
                val itemListener = holder.listener
                if (itemListener != null) {
                    itemListener.onItemClick(eInvoiceItem)
                }
            }
            10 -> {
                val holder = invoice as PaymentViewHolder
                val paymentItem = listener as EInvoiceListAdapter.ListItem.PaymentItem
                val itemListener = holder.listener
                if (itemListener != null) {
                    itemListener.onPaymentClick(paymentItem)
                }
            }
            12 -> {
                val cardListener = invoice as CardListAdapter.CardClickListener
                val cardItem = listener as CardListAdapter.CardItem
                cardListener.onCardClose(cardItem)
            }
            13 -> {
                val clickListener = invoice as (OnboardingItem.Title) -> Unit
                val onboardingItemTitle = listener as OnboardingItem.Title
                clickListener(onboardingItemTitle)
            }
            14 -> {
                val fragment = invoice as CompanyPickerFragment
                val role = listener as CompanyInfo
                fragment.onRoleSelected(role)
            }
            15 -> {
                // This is the only nullable callback cast here, so a missing listener just skips
                // the call. A null target still fails the non-null cast on the next line before
                // the check is reached.
                val categoryListener = invoice as CategoryViewHolder.OnCategorySelectedListener?
                val target = listener as CategoryViewHolder
                if (categoryListener != null) {
                    categoryListener.onCategorySelected(target)
                }
            }
            16 -> {
                val holder = invoice as ContactViewHolder.SimpleViewHolder
                val contactLink = listener as ContactListItem.ContactLinkItem
                holder.onClick.invoke(contactLink)
            }
            17 -> {
                val context = invoice as Context
                val dialog = listener as Dialog
                // The number is read with the passed context and copied before the dialog is
                // dismissed. If the copy throws, the dialog stays open.
                val supportNumber = context.getString(R.string.payment_support_number)
                copyText(context, supportNumber)
                dialog.dismiss()
            }
            18 -> {
                val loanListener = invoice as LoansSectionAdapter.LoansSectionListener
                val externalLoanAccount = listener as LoansSectionAdapter.Item.ExternalLoanAccountItem
                loanListener.onItemClick(externalLoanAccount)
            }
            19 -> {
                // Here the roles are swapped, with the callback in listener and the URL in
                // invoice. The lambda always receives true as its second argument.
                val urlOpener = listener as (String, Boolean) -> Unit
                val url = invoice as String
                urlOpener(url, true)
            }
            20 -> {
                val holder = invoice as SavingsDetailsDelegates.HoldingDelegate
                val savingsItem = listener as HoldingItem.SavingsHoldingItem
                // The delegate's onOrderClicked receives the item's data field, not the item
                // itself.
                holder.onOrderClicked.invoke(savingsItem.data)
            }
            21 -> {
                val currentPayments = invoice as Payments
                val timeFrameListener = listener as SavingsDetailsAdapter.SavingsDetailsListener
                // Haptic feedback fires before the listener is notified. Example: with timeFrame
                // THIS_YEAR the listener gets SINCE_START, and with SINCE_START or any other value
                // it gets THIS_YEAR, so repeated clicks toggle between the two.
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                val thisYear = Payments.TimeFrame.THIS_YEAR
                timeFrameListener.onTimeFrameSelected(
                    if (currentPayments.timeFrame == thisYear) Payments.TimeFrame.SINCE_START else thisYear
                )
            }
            22 -> {
                val holder = invoice as TransactionListAdapter.TransactionDelegate
                val transactionItem = listener as TransactionItem.Transaction
                // The null check here is a safe call rather than an if, with the same effect: a
                // null listener skips the click.
                holder.listener?.onTransactionClicked(transactionItem.transaction)
            }
            23 -> {
                // As in branch 19, the callback side is in listener and the URL is in invoice.
                val fragment = listener as IskSavingsDetailsFragment
                val url = invoice as String
                fragment.openWebPage(url)
            }
            24 -> {
                val loadMore = invoice as P27TransactionItem.LoadMore
                val holder = listener as P27TransactionAdapter.LoadMoreDelegate
                val loadedWithMore = P27TransactionItem.LoadMore.State.LOADED_WITH_MORE
                // Load-more clicks are forwarded only when the item's state is LOADED_WITH_MORE.
                // In this branch the item is in invoice and the delegate is in listener.
                if (loadMore.state == loadedWithMore) {
                    holder.listener.onLoadMoreClick()
                }
            }
            25 -> {
                val holder = invoice as OverviewAdapters.OverviewAdapterListener
                val overviewItem = listener as OverviewAdapters.Items.SavingsItem.AccountRow.Account
                // Only the row's wrapped item is passed to openAccountDetails, not the row itself.
                holder.openAccountDetails(overviewItem.item)
            }
            26 -> {
                // Uses the same listener type as branch 25 but calls updateProvider with the
                // connected provider.
                val providerListener = invoice as OverviewAdapters.OverviewAdapterListener
                val connectedProvider = listener as ConnectedTinkProvider
                providerListener.updateProvider(connectedProvider)
            }
            27 -> {
                val onItemClick = invoice as (CategoriesAdapter.CategoryItem) -> Unit
                val category = listener as CategoriesAdapter.CategoryItem
                onItemClick(category)
            }
            else -> {
                // Catches code 11 and every code below 0 or above 27. Any such code must come with
                // a phone-exit holder in invoice and a phone-exit item in listener, or the casts
                // throw.
                val holder = invoice as ContactMethodAdapter.ContactMethodViewHolder.PhoneExitViewHolder
                val phoneExitContactMethodItem = listener as ContactMethodAdapter.ContactMethodItem.PhoneExit
                holder.callPhone(phoneExitContactMethodItem)
            }
        }
    }
}
