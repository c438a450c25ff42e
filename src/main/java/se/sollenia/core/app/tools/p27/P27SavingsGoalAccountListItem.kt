package se.sollenia.core.app.tools.p27

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/**
 * An account that a savings goal can be set on, as the savings-goal picker lists it and the
 * savings editor receives it: its id (under which its savings target is kept), name, number,
 * booked and available balance, whether the balance is a market value, and the account type that
 * analytics reports.
 */
@Parcelize
data class P27SavingsGoalAccountListItem(
    val accountId: TinkifiedAccount.Id.Account?,
    val name: String,
    val accountNumber: String,
    val balance: BigDecimal,
    val availableBalance: BigDecimal,
    val isMarketValue: Boolean,
    val accountType: String,
) : Parcelable
