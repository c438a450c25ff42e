package eh

import se.sollenia.core.app.payment.accountpicker.p27.adapter.P27AccountPickerListItem

/** A section title in the P27 account picker (own accounts, an owner, a currency, saved recipients). */
data class AccountPickerHeaderItem(@JvmField val title: String) : P27AccountPickerListItem() {
    override val viewType: Int = 0

    override fun isSameItem(other: P27AccountPickerListItem) = other is AccountPickerHeaderItem && other.title == title

    override fun isContentSame(other: P27AccountPickerListItem) = this == other
}
