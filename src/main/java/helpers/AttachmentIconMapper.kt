package helpers

import alrolia.Person
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.core.app.alrolia.models.PersonType
import se.sollenia.ungdom.R

/**
 * How a secure-messages thread row shows its author: a round avatar with the author's initials, or
 * the bank's icon for support and for advisors whose identity is hidden, coloured by author type;
 * unread threads are set in bold.
 */
object AttachmentIconMapper {

    private fun showsIcon(author: Person, isHiddenIdentity: Boolean) =
        author.type == PersonType.SUPPORT || (author.type == PersonType.ADVISOR && isHiddenIdentity)

    /** The initials shown in the avatar, or "" where the icon stands instead. */
    fun getAuthorName(author: Person, isHiddenIdentity: Boolean): String =
        if (showsIcon(author, isHiddenIdentity)) "" else listOf(author.firstName, author.lastName)
            .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("")

    /** The bank's icon for support and hidden advisors, else null (the initials show). */
    fun getAuthorIcon(author: Person, context: Context, isHiddenIdentity: Boolean): Drawable? =
        if (showsIcon(author, isHiddenIdentity)) ContextCompat.getDrawable(context, R.drawable.ic_secure_messages_bank) else null

    @ColorRes
    fun getIconColor(author: Person): Int = when (author.type) {
        PersonType.CUSTOMER -> R.color.secure_messages_avatar_customer
        PersonType.ADVISOR -> R.color.secure_messages_avatar_advisor
        PersonType.SUPPORT -> R.color.secure_messages_avatar_support
    }

    fun getThreadTypeface(thread: AlroLiaThread, context: Context): Typeface =
        if (thread.hasUnreadMessages) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}
