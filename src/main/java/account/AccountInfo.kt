package account

import java.math.BigDecimal

/**
 * The summary of the payments to sign: how many there are ([count]) and the sum of their amounts
 * ([sum]), which is null once a payment is not in SEK (not summable, which differs from zero).
 * The send list shows it on its sign button.
 */
data class AccountInfo(val count: Int, val sum: BigDecimal?)
