package se.sollenia.core.app.payment.accountpicker

import app.util.Formats
import java.io.File
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType

/**
 * An own account or saved recipient in the account picker, shown by AccountViewHolder: its name,
 * number, balance and giro badge, the image of an own account, and whether it may be picked.
 */
class AccountListItem(
    @JvmField val recipient: SebRecipient,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val balance: String?,
    @JvmField val badge: String?,
    @JvmField val recipientType: SebRecipientType,
    @JvmField val source: Source,
    @JvmField val imageFile: File?,
    @JvmField val isSelectable: Boolean,
) : AccountPickerListItem() {

    /** The number that typed text is matched against. */
    val recipientNumber: String? get() = recipient.accountNumber

    override fun getViewType() = 1

    override fun isSameItem(other: AccountPickerListItem) =
        other is AccountListItem && other.recipientNumber == recipientNumber && other.source == source

    override fun isContentSame(other: AccountPickerListItem) =
        other is AccountListItem && other.title == title && other.subtitle == subtitle &&
            other.balance == balance && other.badge == badge && other.imageFile == imageFile &&
            other.isSelectable == isSelectable

    companion object {
        /**
         * The row of [recipient]: bankgiro and plusgiro numbers carry their "bg" or "pg" badge and
         * an account its number, as the P27 picker's rows do.
         */
        @JvmStatic
        fun create(recipient: SebRecipient, source: Source, imageFile: File?, isSelectable: Boolean): AccountListItem {
            val badge = when (recipient.type) {
                SebRecipientType.bg -> "bg"
                SebRecipientType.pg -> "pg"
                SebRecipientType.account -> recipient.number
                else -> null
            }
            return AccountListItem(
                recipient,
                Formats.getInstance().formatName(recipient.name),
                Formats.getInstance().formatRecipientNumber(recipient.accountNumber, recipient.type),
                recipient.balance?.let { Formats.getInstance().formatAmount(it) },
                badge,
                recipient.type,
                source,
                imageFile,
                isSelectable
            )
        }
    }
}
