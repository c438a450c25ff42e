/*
 * Row model for one account in the picker, created by P27AccountPickerAdapter.toListItem and drawn
 * by P27AccountViewHolder as view type 1.
 */
package se.sollenia.core.app.payment.accountpicker.p27.adapter

import java.io.File
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType

data class P27AccountListItem(
    val accountName: String,
    val accountNumber: String,
    val type: SebRecipientType,
    val balance: String?,
    val badge: String?,
    val source: P27AccountPickerListItem.Source,
    val image: File?,
    val recipient: SebRecipient,
) : P27AccountPickerListItem() {
    override val viewType: Int = 1

    /**
     * No two rows count as the same item; content comparison uses data-class equals.
     */
    override fun isSameItem(other: P27AccountPickerListItem) = false
    override fun isContentSame(other: P27AccountPickerListItem) = this == other
}
