package util

import java.math.BigDecimal
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * A loan at another bank as the loans list shows it: its id, name and debt, the account it stands
 * for, and the aggregator's data for it (details), which alone tells a changed row.
 */
data class ExternalAccount(val id: String, val name: String?, val balance: BigDecimal?, val account: SebAccount, val details: TinkAccount)
