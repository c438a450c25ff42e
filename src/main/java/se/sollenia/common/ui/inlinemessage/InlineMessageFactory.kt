/*
 * Builds InlineMessage values for each kind, setting the kind and wrapping the caller's callback
 * in a new lambda on every call. SME messages also get fixed colours and a button only when the
 * source provides both a label and a url.
 */
package se.sollenia.common.ui.inlinemessage

import messages.CompanyMessage
import se.sollenia.ungdom.R

object InlineMessageFactory {

    /**
     * The listener is always non-null, even when onButton is null, in which case the tap does
     * nothing.
     */
    fun buildPermanentErrorMessage(
        title: String?,
        message: String?,
        longMessage: String? = null,
        buttonLabel: String? = null,
        onButton: (() -> Unit)? = null,
    ): InlineMessage {
        return InlineMessage(
            kind = InlineMessage.Kind.PERMANENT_ERROR,
            title = title,
            message = message,
            longMessage = longMessage,
            buttonLabel = buttonLabel,
            buttonOnClickListener = { onButton?.invoke() },
        )
    }

    /** A permanent notice whose button ([moreInfoText]) leads to [moreInfoUrl]; its tap reaches [onNoticeClosed]. */
    @JvmName("buildPermanentNotice")
    fun buildPermanentErrorMessage(title: String?, body: String?, moreInfoUrl: String?, moreInfoText: String?, onNoticeClosed: () -> Unit) =
        buildPermanentErrorMessage(title, body, buttonLabel = moreInfoText, onButton = onNoticeClosed).copy(url = moreInfoUrl)

    /**
     * Sets no url, so InlineMessageDialogFragment would hide its action button for this message.
     */
    fun buildTemporaryErrorMessage(
        title: String?,
        message: String?,
        buttonLabel: String?,
        onPositiveButton: () -> Unit,
    ): InlineMessage {
        return InlineMessage(
            kind = InlineMessage.Kind.TEMPORARY_ERROR,
            title = title,
            message = message,
            buttonLabel = buttonLabel,
            buttonOnClickListener = { onPositiveButton.invoke() },
        )
    }

    /** An info message whose button ([buttonLabel], none when null) opens [url] through [onButton]. */
    fun create(title: String?, message: String?, url: String?, buttonLabel: String?, onButton: () -> Unit) = InlineMessage(
        kind = InlineMessage.Kind.INFO_MESSAGE, title = title, message = message, buttonLabel = buttonLabel, url = url, buttonOnClickListener = { onButton() })

    /** [create] under the name the loans presenter calls. */
    fun createMessage(title: String?, message: String?, url: String?, buttonLabel: String?, onButton: () -> Unit) = create(title, message, url, buttonLabel, onButton)

    /**
     * The base message has no button. Example: label "Read" with an empty url returns the base
     * unchanged.
     */
    fun buildSmeInfoMessage(
        message: CompanyMessage,
        onPositiveButton: () -> Unit,
    ): InlineMessage {
        val baseInlineMessage = InlineMessage(
            kind = InlineMessage.Kind.SME_MESSAGE,
            title = message.title,
            message = message.message,
            backgroundResId = R.color.info_card,
            leftBarColorResId = R.color.blue3,
        )

        val buttonLabel = message.buttonLabel
        val url = message.url

        return if (buttonLabel.isNullOrEmpty() || url.isNullOrEmpty()) {
            baseInlineMessage
        } else {
            // The url only decides whether a button is added; it is not copied into the message.
            baseInlineMessage.copy(
                buttonLabel = buttonLabel,
                buttonOnClickListener = { onPositiveButton.invoke() }
            )
        }
    }

}
