/*
 * Base of every details list row: two rows are the same item when their ids match, and have the
 * same content when they are equal.
 */
package se.sollenia.savings.details.mvp

import adapter.AdapterState
import app.ui.click3.DiffItem

sealed class DetailsItem : DiffItem<DetailsItem>, AdapterState {

    abstract override val id: Number

    override fun isContentSame(other: DetailsItem) = this == other

    override fun isSameItem(other: DetailsItem): Boolean {
        return id == other.id
    }
}
