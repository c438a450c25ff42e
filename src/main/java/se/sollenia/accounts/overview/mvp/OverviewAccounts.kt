package se.sollenia.accounts.overview.mvp

import app.util.AccountEntry
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.SebAccount

// The account and settings reads of the older overview presenter, over what stands.

/** No setting leaves a single account out of the overview's sum, so none is. */
internal fun SebAccount.isHiddenFromSummation(): Boolean = false

internal fun SebAccount.getCurrency(): String = currencyCode

internal fun SebAccount.getName(): String = getDisplayName()

/** An entry's account, as the older overview presenter calls for it. */
internal fun AccountEntry.account(): SebAccount = account

/** The sum is headed "available amount" while the list shows available amounts (the amount type setting). */
internal fun SebPreferences.isSummationEnabled(): Boolean = !isDisplayBalanceHidden()
