package se.sollenia.savings.overview.adapters

import androidx.annotation.StringRes
import app.util.AccountEntry
import java.math.BigDecimal
import se.sollenia.core.data.AccountExtra
import se.sollenia.model.mas.adapter.account.SebAccount

/** What the rows of the savings overview carry. */
class OverviewItems {

    sealed class Item {
        /** An account row: the account as the list settings show it, with its extra (image, savings target), if any. */
        data class AccountItem(val entry: Entry) : Item()

        /** An action row: [value] is what a tap does, [titleResId] its text. */
        data class ActionItem<T>(val value: T, @StringRes val titleResId: Int) : Item()
    }

    /** An account entry with the extra the app keeps for the account. */
    class Entry(account: SebAccount, amount: BigDecimal?, val extra: AccountExtra?) : AccountEntry(account, amount)
}
