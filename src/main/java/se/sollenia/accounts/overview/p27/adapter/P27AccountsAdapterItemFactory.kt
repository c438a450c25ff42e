package se.sollenia.accounts.overview.p27.adapter

import android.content.Context
import androidx.annotation.StringRes
import app.prefs.NotificationPrefs
import materials.Session
import messages.CompanyMessage
import messages.InlineMessageContent
import me.AccountItemAction
import items.AccountItem
import items.InlineMessageResult
import mas.presentation.addIfNotNull
import ml.CompanyInfo
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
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
    private val messageFactory: Session?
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
            // A backend message is shown only when both title and message are present. Button
            // label, url and link text may each be null.
            val backendMessage = if (title != null && message != null) {
                InlineMessage(
                    InlineMessage.Kind.INFO_MESSAGE,
                    title,
                    message,
                    backend.buttonLabel,
                    backend.url,
                    backend.linkText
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
