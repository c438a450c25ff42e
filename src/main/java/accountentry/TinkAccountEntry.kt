package accountentry

import app.util.AccountEntry
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * An account group's entry for an account held at another bank through the aggregator; the older
 * overview leaves such groups out of its sum. Nothing builds one yet: its groups come from the
 * bank's own accounts only.
 */
class TinkAccountEntry(account: SebAccount, amount: BigDecimal?) : AccountEntry(account, amount)
