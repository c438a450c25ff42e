package se.sollenia.support.support

import androidx.annotation.StringRes

/**
 * A row of the support screen, told apart by its title: the screen picks what a tap does from
 * [titleRes]. An [ActionItem] also names the support article that it opens.
 */
open class ContactItem(@StringRes val titleRes: Int) {

    class ActionItem(@StringRes titleRes: Int, val articleId: String?) : ContactItem(titleRes)
}
