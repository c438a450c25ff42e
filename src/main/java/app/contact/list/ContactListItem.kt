/*
 * Models the rows of the contact list as a sealed hierarchy whose equality rests only on the
 * concrete class plus the label, icon and colour resources. DIFF_CALLBACK uses that same equality
 * for both identity and content. Two items of one class with equal resources therefore count as
 * the same row. Any change to a resource makes the row appear removed and re-added rather than
 * updated.
 */
package app.contact.list

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import se.sollenia.ungdom.R

sealed class ContactListItem {
    @get:StringRes
    open val labelRes: Int = R.string.tools_contact_personal_service
    open val iconRes: Int? = null

    @get:ColorRes
    open val colorRes: Int? = null

    /**
     * This class inherits the base labelRes. labelRes2 is a separate field and does not enter
     * equals or hashCode.
     */
    abstract class ServiceNumberItem(open val serviceText: ServiceLabel?) : ContactListItem() {
        val labelRes2: Int = R.string.personal_service_number

        object DefaultServiceNumberItem : ServiceNumberItem(ServiceLabel.AroundTheClockLabel)
    }

    sealed class ContactLinkItem : ContactListItem()
    sealed class MessagesItem : ContactListItem() {
        class ReadMessagesItem : MessagesItem()
        class UnreadMessagesItem : MessagesItem()
    }

    class SectionHeaderItem : ContactListItem()

    /**
     * serviceText is not compared, so two service items of one class that differ only in it are
     * equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactListItem

        if (labelRes != other.labelRes) return false
        if (iconRes != other.iconRes) return false
        if (colorRes != other.colorRes) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = labelRes
        result = 31 * result + (iconRes ?: 0)
        result = 31 * result + (colorRes ?: 0)
        return result
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ContactListItem> = object : DiffUtil.ItemCallback<ContactListItem>() {
            override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
