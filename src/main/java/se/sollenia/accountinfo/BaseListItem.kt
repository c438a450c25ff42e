/*
 * Base list item for diffing, which matches items by view type and compares their contents with
 * equals.
 */
package se.sollenia.accountinfo

import app.ui.click3.DiffItem

abstract class BaseListItem(@JvmField val itemType: Int) : DiffItem<Any> {
    open val viewType: Int get() = itemType

    override fun isSameItem(other: Any): Boolean {
        return (other as BaseListItem).viewType == viewType
    }

    /**
     * BaseListItem inherits identity equals, so unless a subclass overrides it, contents match
     * only for the same instance.
     */
    override fun isContentSame(other: Any): Boolean {
        return (other as BaseListItem?) == this
    }
}
