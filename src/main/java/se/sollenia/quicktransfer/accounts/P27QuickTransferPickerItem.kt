package se.sollenia.quicktransfer.accounts

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.lib.domain.model.accounts.P27Account

/**
 * Rows of the quick transfer account picker for accounts-service accounts: the accounts, under
 * headers that name their group.
 */
sealed class P27QuickTransferPickerItem {

    @Parcelize
    data class Account(
        val id: String,
        val name: String,
        val accountNumber: String,
        val balance: BigDecimal,
        val currency: String,
        val transferEnabled: Boolean,
        val productType: P27Account.ProductType,
    ) : P27QuickTransferPickerItem(), Parcelable

    data class Header(val title: String) : P27QuickTransferPickerItem()
}
