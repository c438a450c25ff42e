package se.sollenia.support.support

import androidx.recyclerview.widget.DiffUtil

/** Rows with one title are the same row; its content changed when its kind, article or unread count did. */
class ContactItemCallback : DiffUtil.ItemCallback<ContactItem>() {
    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem) =
        oldItem.javaClass == newItem.javaClass &&
            (oldItem as? ContactItem.ActionItem)?.articleId == (newItem as? ContactItem.ActionItem)?.articleId &&
            (oldItem as? ContactItem.MessagesItem)?.unreadCount == (newItem as? ContactItem.MessagesItem)?.unreadCount
}
