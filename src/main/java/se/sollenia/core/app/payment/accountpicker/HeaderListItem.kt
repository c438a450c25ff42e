package se.sollenia.core.app.payment.accountpicker

/**
 * A section title in the account picker (own accounts, saved recipients); shown by
 * HeaderViewHolder.
 */
class HeaderListItem(@JvmField val title: String) : AccountPickerListItem() {
    override fun getViewType() = 0

    override fun isSameItem(other: AccountPickerListItem) = other is HeaderListItem && other.title == title

    override fun isContentSame(other: AccountPickerListItem) = isSameItem(other)
}
