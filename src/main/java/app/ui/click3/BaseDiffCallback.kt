/*
 * Feeds DiffUtil the old and new lists and answers both comparisons by casting entries to DiffItem
 * and asking the new entry about the old one. The constructor stores both lists as given and
 * passes each to CoroutineUtils.validateList. Subclasses supply only the change payload.
 */
package app.ui.click3

import androidx.recyclerview.widget.DiffUtil
import encode.CoroutineUtils

abstract class BaseDiffCallback<T> : DiffUtil.Callback {

	private val oldItems: List<T>

	private val newItems: List<T>

	constructor(oldList: List<T>, newList: List<T>) : super() {
		this.oldItems = oldList
		this.newItems = newList
		CoroutineUtils.validateList(oldList)
		CoroutineUtils.validateList(newList)
	}

	/**
	 * Identity short-circuits; otherwise the new item's isContentSame() decides. The cast to
	 * DiffItem<Any?> is unchecked, so no type check reaches isContentSame().
	 */
	final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldValue = oldItems[oldItemPosition]
		val oldItem = oldValue as DiffItem<*>
		val newItem = newItems[newItemPosition] as DiffItem<Any?>
		return newItem === oldItem || newItem.isContentSame(oldItem)
	}

	/**
	 * Same order as areContentsTheSame(), but through isSameItem().
	 */
	final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldItems[oldItemPosition] as DiffItem<*>
		val newItem = newItems[newItemPosition] as DiffItem<Any?>
		return newItem === oldItem || newItem.isSameItem(oldItem)
	}

	final override fun getNewListSize(): Int = newItems.size

	final override fun getOldListSize(): Int = oldItems.size

	/**
	 * DiffUtil calls this for pairs that areItemsTheSame accepted but areContentsTheSame rejected;
	 * the subclass builds the payload from the typed items.
	 */
	final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
		return createChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
	}

	abstract fun createChangePayload(oldItem: T, newItem: T): Any?
}
