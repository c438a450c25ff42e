/*
 * Carries one loaded message thread to the UI: its message items, state, type, subject, optional
 * reply email and case number, and hidden-identity flag.
 */
package app.alrolia.ui

import alrolia.MessageItem
import se.sollenia.core.app.alrolia.models.ThreadState
import se.sollenia.core.app.alrolia.models.ThreadType

data class AlroLiaThreadResponse(
    val messageItems: List<MessageItem>,
    val threadState: ThreadState,
    val replyEmail: String?,
    val threadType: ThreadType,
    val threadSubject: String,
    val threadCaseNumber: String?,
    val isHiddenIdentity: Boolean,
)
