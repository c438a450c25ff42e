package se.sollenia.support.support

import androidx.annotation.StringRes
import se.sollenia.ungdom.R

/**
 * A row of the support screen, told apart by its title: the screen picks what a tap does from
 * [titleRes]. An [ActionItem] also names the support article that it opens; the [MessagesItem]
 * tells how many messages are unread.
 */
open class ContactItem(@StringRes val titleRes: Int) {

    class ActionItem(@StringRes titleRes: Int, val articleId: String?) : ContactItem(titleRes)

    class MessagesItem(val unreadCount: Int) : ContactItem(R.string.tools_contact_messages_title)
}
