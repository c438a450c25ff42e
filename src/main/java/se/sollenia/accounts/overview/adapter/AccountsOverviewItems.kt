package se.sollenia.accounts.overview.adapter

import app.account.AccountSummary
import messages.InlineMessageContent
import ml.CompanyInfo
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem
import se.sollenia.accounts.overview.mvp.AccountFilter
import se.sollenia.model.mas.adapter.account.SebAccount

/** The older overview's inline messages: the P27 factory's, in one section; null when there are none. */
fun AccountsOverviewAdapterItemFactory.createInfoMessagesSection(error: Throwable?, infoMessage: InlineMessageContent?, companyMessage: CompanyInfo.Message?): AdapterItem.InlineMessagesSection? =
    messages.createAccountExceptionItem(error, infoMessage, companyMessage, false)?.let { AdapterItem.InlineMessagesSection(it.messages) }

/**
 * The older overview's account rows. Its groups come from the older overview model, which nothing
 * builds, so there are no rows to make.
 */
fun AccountsOverviewAdapterItemFactory.createAccountItems(filter: AccountFilter, groups: List<AccountSummary>?, hiddenCreditCards: List<SebAccount>): List<AdapterItem> = emptyList()
