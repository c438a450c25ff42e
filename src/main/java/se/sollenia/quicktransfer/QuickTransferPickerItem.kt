package se.sollenia.quicktransfer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import se.sollenia.core.app.util.CashAccount

/**
 * Rows of the quick transfer account picker: the accounts, grouped under section titles.
 */
sealed class QuickTransferPickerItem {

    /** An account to pick, and whether money can be moved from it and to it. */
    @Parcelize
    data class Account(
        val cashAccount: @RawValue CashAccount,
        val canTransferFrom: Boolean,
        val canTransferTo: Boolean,
    ) : QuickTransferPickerItem(), Parcelable {
        /** Whether money can be moved to the account: the ISK screens offer a transfer to it then. */
        val isTransferAllowed: Boolean get() = canTransferTo

        /** Whether a swap may make it the receiving account, and the sending one. */
        val isAllowedAsRecipient: Boolean get() = canTransferTo
        val isAllowedAsSender: Boolean get() = canTransferFrom
    }

    data class Section(val title: String) : QuickTransferPickerItem()
}
