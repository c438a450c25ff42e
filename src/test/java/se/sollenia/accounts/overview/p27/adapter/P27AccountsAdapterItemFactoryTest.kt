package se.sollenia.accounts.overview.p27.adapter

import android.content.Context
import app.prefs.NotificationPrefs
import items.AccountItem
import messages.CompanyMessage
import messages.InlineMessageContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage.Kind
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class P27AccountsAdapterItemFactoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var cleared = 0
    private val factory = P27AccountsAdapterItemFactory(
        context,
        object : InlineMessageHandler {
            override fun clear() { cleared++ }
            override fun show(inlineMessage: CompanyMessage) {}
        },
        SebPreferences(context), NotificationPrefs(context), EngineeringPreferences(context),
        object : AccountItem.Account.AccountsHighlightHandler { override fun getNextQuickTransfer() {} },
        null
    )

    /** Error, company message, backend message and the partial-load error, in that order; retry clears. */
    @Test
    fun messagesComeInTheirOrderAndRetryClears() {
        val backend = InlineMessageContent().apply { title = "Info"; shortMessage = "Text" }
        val result = factory.createInlineMessages(
            MasError(code = MasErrorCode.networkUnavailable), backend, CompanyMessage("Sme", "Note", null, null), true
        )!!
        assertEquals(listOf(Kind.TEMPORARY_ERROR, Kind.SME_MESSAGE, Kind.INFO_MESSAGE, Kind.PERMANENT_ERROR), result.messages.map { it.kind })
        assertEquals(context.getString(R.string.error_network_error_title), result.messages[0].title)
        result.messages[0].buttonOnClickListener!!.invoke()
        assertEquals(1, cleared)
    }

    /** Another error gets the unknown-error title; a backend message without its text is left out; nothing gives null. */
    @Test
    fun otherErrorsAndIncompleteMessages() {
        val result = factory.createInlineMessages(IllegalStateException(), InlineMessageContent().apply { title = "Info" }, null, false)!!
        assertEquals(listOf(context.getString(R.string.error_unknown_error_title)), result.messages.map { it.title })
        assertNull(factory.createInlineMessages(null, null, null, false))
    }
}
