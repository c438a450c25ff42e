package se.sollenia.analytics.trackers

import se.sollenia.model.mas.adapter.model.MasError

/**
 * Analytics of secure messages: which kind of message was sent, the e-mail notice chosen for the
 * answer, and why a send or an upload failed.
 */
class AlroLiaAnalytics {

    /** Whether an e-mail tells of the answer: off, on with the stored address, or on with an edited one. */
    enum class EmailNotificationState(val attributeValue: String) {
        DISABLED("disabled"),
        ENABLED("enabled"),
        ENABLED_CHANGED("enabled-changed"),
    }

    enum class SecureMessageType {
        NEW_MESSAGE,
        REPLY;

        companion object {
            @JvmStatic
            fun attributeValue(type: SecureMessageType): String = when (type) {
                NEW_MESSAGE -> "new-message"
                REPLY -> "reply"
            }
        }
    }

    companion object {
        /** A backend error by its code (or "unknown" without one), any other failure by its class. */
        @JvmStatic
        fun errorValue(error: Throwable): String =
            if (error is MasError) error.errorCode?.toString() ?: "unknown" else error.javaClass.simpleName

        @JvmStatic
        fun trackError(error: Throwable, type: SecureMessageType) =
            AnalyticsTrackers.AnalyticsTracker.track(
                "MESSAGE_SEND_FAILED",
                null,
                mapOf("message-type" to SecureMessageType.attributeValue(type), "error" to errorValue(error)),
            )

        @JvmStatic
        fun trackMessageSent(
            notificationState: EmailNotificationState,
            messageLength: Int,
            attachmentNames: ArrayList<String>?,
            type: SecureMessageType,
        ) = AnalyticsTrackers.AnalyticsTracker.track(
            "MESSAGE_SENT",
            null,
            mapOf(
                "message-type" to SecureMessageType.attributeValue(type),
                "email-notification" to notificationState.attributeValue,
                "message-length" to messageLength,
                "attachments" to attachmentNames?.size,
            ),
        )
    }
}
