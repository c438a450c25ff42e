package se.sollenia.accountinfo

import android.content.Context

/**
 * The account info rows' source: the context their texts are read in, and ItemId, the itemId a
 * ValueListItem carries, by which the adapter and the click handlers know the account-name row.
 */
class AccountDetailsInfoProducer(val context: Context) {
    enum class ItemId {
        ACCOUNT_NAME, ACCOUNT_NUMBER, IBAN;

        val id: Int get() = ordinal
    }
}
