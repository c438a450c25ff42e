package se.sollenia.accounts.overview.p27.adapter

import android.content.Context
import androidx.annotation.StringRes
import app.prefs.NotificationPrefs
import materials.Session
import messages.CompanyMessage
import messages.InlineMessageContent
import me.AccountItemAction
import items.AccountGroupSumItem
import items.AccountGroupTitleItem
import items.AccountItem
import items.AccountsLoadingItem
import items.AccountsHeaderItem
import items.AccountsOverviewItem
import items.DividerItem
import items.NoAccountsItem
import accounts.AccountGroupsContent
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapterItemFactory.OverviewState
import se.sollenia.accounts.overview.p27.adapter.listitems.SecondaryAction
import se.sollenia.accounts.overview.p27.mvp.P27QuickTransferState
import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import java.math.BigDecimal
import items.InlineMessageResult
import mas.presentation.addIfNotNull
import ml.CompanyInfo
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R

class P27AccountsAdapterItemFactory(
    private val context: Context,
    onInlineMessageClickListener: InlineMessageHandler,
    private val preferences: SebPreferences,
    pushNotificationPreferences: NotificationPrefs,
    private val engineeringPreferences: EngineeringPreferences,
    highlightListener: AccountItem.Account.AccountsHighlightHandler,
    private val session: Session?
) {
    /**
     * The presenter's handler is used only through this type, to show a company message or clear
     * on retry.
     */
    private val clickListener: InlineMessageHandler = onInlineMessageClickListener
    private val highlightListener: AccountItemAction.Highlight.HighlightListener = highlightListener

    /**
     * Messages are listed in a fixed order: error, company message, backend info, then the
     * partial-load error. Returns null rather than an empty result when there is nothing to show.
     */
    fun createInlineMessages(
        error: Exception?,
        backend: InlineMessageContent?,
        companyMessage: CompanyMessage?,
        unableToLoadAllAccounts: Boolean
    ): InlineMessageResult? {
        val messages = mutableListOf<InlineMessage>()

        // Any error yields exactly one temporary error. Only a MasError with networkUnavailable
        // gets the network title; every other error uses the unknown-error title.
        if (error != null) {
            messages.add(
                when (error) {
                    is MasError -> when (error.errorCode) {
                        MasErrorCode.networkUnavailable -> createTemporaryError(R.string.error_network_error_title)
                        else -> createTemporaryError(R.string.error_unknown_error_title)
                    }
                    else -> createTemporaryError(R.string.error_unknown_error_title)
                }
            )
        }

        if (companyMessage != null) {
            val message = InlineMessageFactory.buildSmeInfoMessage(companyMessage) { clickListener.show(companyMessage) }
            messages.add(message)
        }

        if (backend != null) {
            val title = backend.title
            val message = backend.message
            // A backend message is shown only when both title and message are present. Long
            // text, button label and url may each be null.
            val backendMessage = if (title != null && message != null) {
                InlineMessage(
                    InlineMessage.Kind.INFO_MESSAGE,
                    title,
                    message,
                    backend.longMessage,
                    backend.buttonLabel,
                    backend.url
                )
            } else {
                null
            }

            messages.addIfNotNull(backendMessage, backendMessage != null)
        }

        // Unlike the temporary errors, this one is permanent and has no button or link.
        if (unableToLoadAllAccounts) {
            messages.add(
                InlineMessageFactory.buildPermanentErrorMessage(
                    context.getString(R.string.error_unable_to_load_all_accounts_title),
                    context.getString(R.string.error_unable_to_load_all_accounts_short_text),
                    null,
                    null,
                    null
                )
            )
        }

        return if (messages.isNotEmpty()) {
            InlineMessageResult(messages)
        } else {
            null
        }
    }

    /** [createInlineMessages] under the presenter's name; the company's own message has no button. */
    fun createAccountExceptionItem(error: Throwable?, backend: InlineMessageContent?, companyMessage: CompanyInfo.Message?, partial: Boolean) =
        createInlineMessages(error as? Exception ?: error?.let(::Exception), backend, companyMessage?.let { CompanyMessage(it.title, it.text, null, null) }, partial)


    /**
     * The header over the accounts: the sum of the bank's own accounts' available amounts, or balances
     * as the settings choose, once they are loaded, and the aggregator's state.
     */
    fun createAccountsHeader(loading: Boolean, content: AccountGroupsContent?, overviewState: OverviewState?): AccountsOverviewItem? {
        if (content == null && !loading && overviewState == null) return null
        val available = preferences.shouldDisplayAvailableBalance()
        val total = if (loading) null else
            content?.accountGroups.orEmpty().flatMap { it.accounts }
                .mapNotNull { (it as? TinkifiedAccount.Internal.Account)?.details?.amount(available) }
                .fold(BigDecimal.ZERO, BigDecimal::add)
        return AccountsHeaderItem(total, loading, overviewState)
    }

    /**
     * One list of rows a group: its title, its accounts, each disabled while a quick transfer is
     * chosen and it is the account the money comes from, its sum, then a divider. While the
     * accounts load, a last list holds the loading row with the connected banks.
     */
    fun createAccountItems(
        groups: List<AccountGroup>,
        quickTransferState: P27QuickTransferState,
        connectedProviders: List<ConnectedTinkProvider>,
        isLoading: Boolean
    ): List<List<AccountsOverviewItem>> = groups.filter { it.accounts.isNotEmpty() }.mapIndexed { index, group ->
        // A group of the bank's own accounts gets its title and the sum of its amounts as the settings choose them.
        val available = preferences.shouldDisplayAvailableBalance()
        val own = group.accounts.filterIsInstance<TinkifiedAccount.Internal.Account>().map { it.details }
        val key = own.firstOrNull()?.groupKey
        listOfNotNull(key?.let(::AccountGroupTitleItem)) + group.accounts.map { account ->
            val number = (account as? TinkifiedAccount.Internal.Account)?.details?.accountNumber
                ?: account.tinkAccount?.accountNumber?.ifEmpty { null }
            AccountItem.Account(account, number, quickTransferState.transferFromAccount?.tinkifiedId == account.id,
                BaseApplication.getAccountExtra(number)?.let { it.imagePath to it.targetAmount() })
        } + listOfNotNull(key?.let {
            AccountGroupSumItem(it, own.fold(BigDecimal.ZERO) { sum, a -> sum + a.amount(available) })
        }) + DividerItem(index)
    } + if (isLoading) listOf(listOf(AccountsLoadingItem(connectedProviders))) else emptyList()

    /** Secondary actions are not offered in this build (a [SecondaryAction] can't be made). */
    fun createSecondaryActions(): List<AccountsOverviewItem>? = null

    fun createNoAccountsItem(): AccountsOverviewItem = NoAccountsItem

    /** The context that the one-liner and action rows (P27AccountsOverviewItems.kt) are built with. */
    internal val itemContext: Context get() = context

    /**
     * Both error titles share the same body and retry label. Pressing retry only calls
     * clickListener.clear().
     */
    private fun createTemporaryError(@StringRes titleResId: Int): InlineMessage {
        return InlineMessageFactory.buildTemporaryErrorMessage(
            title = context.getString(titleResId),
            message = context.getString(R.string.accounts_list_error_body),
            buttonLabel = context.getString(R.string.common_action_retry)
        ) {
            clickListener.clear()
        }
    }
}
