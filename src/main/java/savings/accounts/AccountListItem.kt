/*
 * Models the rows of an account list as a sealed set: a single loading row, a single error row and
 * one row per account. Each row carries a view type number (1, 2 or 3) that the adapter uses to
 * pick and create its view holder. The two DiffItem comparisons decide row identity and content
 * match: AccountItem bases identity on its account and content on the account's formatted number.
 */
package savings.accounts

import app.ui.click3.DiffItem
import se.sollenia.model.mas.adapter.account.SebAccount

sealed class AccountListItem : DiffItem<AccountListItem> {
    abstract val viewType: Int

    override fun isSameItem(other: AccountListItem): Boolean {
        return false
    }

    object LoadingItem : AccountListItem() {
        override fun isSameItem(other: AccountListItem): Boolean {
            return true
        }

        override fun isContentSame(other: AccountListItem): Boolean {
            // As an object there is one instance, so content matches only that same instance.
            return other is LoadingItem
        }

        override val viewType: Int
            get() = 1
    }

    object ErrorItem : AccountListItem() {
        override fun isSameItem(other: AccountListItem): Boolean {
            return true
        }

        override fun isContentSame(other: AccountListItem): Boolean {
            return other is ErrorItem
        }

        override val viewType: Int
            get() = 2
    }

    class AccountItem(
        val account: SebAccount,
    ) : AccountListItem() {
        override fun isSameItem(other: AccountListItem): Boolean {
            // Delegates to equals below, so two rows are the same when they wrap equal accounts.
            return other == this
        }

        override fun isContentSame(other: AccountListItem): Boolean {
            // Only formattedNumber is compared; other account fields do not affect the content
            // match.
            return other is AccountItem &&
                    other.account.formattedNumber == this.account.formattedNumber
        }

        override val viewType: Int
            get() = 3

        /**
         * Equality and hashCode below both depend only on the account, keeping them consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountItem) return false

            if (account != other.account) return false

            return true
        }

        override fun hashCode(): Int {
            return account.hashCode()
        }

        override fun toString(): String {
            return "AccountItem(sebAccount=$account)"
        }
    }
}
