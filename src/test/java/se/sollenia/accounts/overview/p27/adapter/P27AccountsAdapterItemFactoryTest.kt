/*
 * Tests P27AccountsAdapterItemFactory's builders for the accounts overview: inline messages, the
 * header total and the rows of each account group. The factory gets a message handler that counts
 * clear() calls, preference objects on the Robolectric application and a highlight handler that
 * does nothing. The header test toggles the amount setting through a second SebPreferences on the
 * same context, and the next header reflects that change.
 */
package se.sollenia.accounts.overview.p27.adapter

import android.content.Context
import app.prefs.NotificationPrefs
import accounts.AccountGroupsContent
import items.AccountGroupSumItem
import items.AccountGroupTitleItem
import items.AccountItem
import items.AccountsLoadingItem
import items.AccountsHeaderItem
import items.DividerItem
import messages.CompanyMessage
import messages.InlineMessageContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage.Kind
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.accounts.overview.p27.mvp.P27QuickTransferState
import se.sollenia.lib.domain.model.accounts.AccountGroup
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import java.math.BigDecimal
import java.util.Currency
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class P27AccountsAdapterItemFactoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Counts clear() on the handler, which the retry button of the first message is expected to
     * reach.
     */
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
        // Has both a title and a shortMessage, so it is kept; the second test omits shortMessage
        // to see it dropped.
        val backend = InlineMessageContent().apply { title = "Info"; shortMessage = "Text" }
        // Arguments: the error, the backend message, the company message and a flag that appends
        // the PERMANENT_ERROR message last.
        val result = factory.createInlineMessages(
            MasError(code = MasErrorCode.networkUnavailable), backend, CompanyMessage("Sme", "Note", null, null), true
        )!!
        assertEquals(listOf(Kind.TEMPORARY_ERROR, Kind.SME_MESSAGE, Kind.INFO_MESSAGE, Kind.PERMANENT_ERROR), result.messages.map { it.kind })
        // networkUnavailable maps to the network error title.
        assertEquals(context.getString(R.string.error_network_error_title), result.messages[0].title)
        // Invoking the first message's button raises cleared by exactly one.
        result.messages[0].buttonOnClickListener!!.invoke()
        assertEquals(1, cleared)
    }

    /** Another error gets the unknown-error title; a backend message without its text is left out; nothing gives null. */
    @Test
    fun otherErrorsAndIncompleteMessages() {
        // An exception that is not a MasError gets the unknown-error title. The backend message
        // without shortMessage adds no row, leaving a single message.
        val result = factory.createInlineMessages(IllegalStateException(), InlineMessageContent().apply { title = "Info" }, null, false)!!
        assertEquals(listOf(context.getString(R.string.error_unknown_error_title)), result.messages.map { it.title })
        // With no error or messages and the flag false, the result is null, not an empty list.
        assertNull(factory.createInlineMessages(null, null, null, false))
    }

    /**
     * available defaults to booked, so only account 1 below has different amounts.
     */
    private fun account(number: String, booked: String, available: String = booked) = TinkifiedAccount.Internal.Account(
        P27Account(number, number, "Account $number", null, Currency.getInstance("SEK"), BigDecimal(booked), BigDecimal(available),
            P27Account.ProductType.OTHER, true, P27Account.Ownership(null), emptyList(), null)
    )

    /** The header sums the own accounts' available amounts, or their balances once the settings choose "Balance"; while loading it has no sum. */
    @Test
    fun headerSumsTheAmountTypeUnlessLoading() {
        // Account 1 has booked 100.50 and available 90.50; account 2 has 50 for both. Available
        // sums to 140.50, booked to 150.50.
        val content = AccountGroupsContent(listOf(AccountGroup(listOf(account("1", "100.50", "90.50"), account("2", "50")))))
        assertEquals(BigDecimal("140.50"), (factory.createAccountsHeader(false, content, null) as AccountsHeaderItem).total)
        // The first argument marks loading, which leaves the total null.
        assertNull((factory.createAccountsHeader(true, content, null) as AccountsHeaderItem).total)
        // The toggle switches the amount type from available to balance, so the next total is
        // 100.50 + 50 = 150.50.
        SebPreferences(context).toggleAccountListSetting(context.resources)
        assertEquals(BigDecimal("150.50"), (factory.createAccountsHeader(false, content, null) as AccountsHeaderItem).total)
    }

    /**
     * One row list a group: its title, its accounts, its sum and its divider; the account a chosen
     * transfer comes from is disabled; while loading a last list holds the loading row.
     */
    @Test
    fun accountRowsPerGroupWithTheTransferSourceDisabled() {
        val from = account("1", "10")
        val state = P27QuickTransferState(transferFromAccount = AccountItem.Account(from, "1"))
        // The second group is empty and yields no list, so two groups give one list.
        val rows = factory.createAccountItems(listOf(AccountGroup(listOf(from, account("2", "5"))), AccountGroup(emptyList())), state, emptyList(), false)
        assertEquals(1, rows.size)
        // Only account "1", the transferFromAccount of the state, is disabled.
        assertEquals(listOf(true, false), rows[0].filterIsInstance<AccountItem.Account>().map { it.isDisabled })
        assertEquals(AccountGroupTitleItem(from.details.groupKey), rows[0].first())
        // The sum item sits second to last, just before the divider: 10 + 5 = 15.
        assertEquals(BigDecimal("15"), (rows[0][rows[0].size - 2] as AccountGroupSumItem).sum)
        assertTrue(rows[0].last() is DividerItem)
        // While loading with no groups, the result is a single list holding one
        // AccountsLoadingItem.
        assertEquals(listOf(AccountsLoadingItem(emptyList())), factory.createAccountItems(emptyList(), state, emptyList(), true).single())
    }
}
