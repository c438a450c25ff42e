package app.ui.click3

import androidx.recyclerview.widget.DiffUtil
import encode.CoroutineUtils

/**
 * Both lists must hold DiffItem elements, or the casts below throw ClassCastException.
 */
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
	 * Identity short-circuits; otherwise the new item's matches() decides. The cast to
	 * DiffItem<Any?> is unchecked, so no type check reaches matches().
	 */
	final override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldValue = oldItems[oldItemPosition]
		val oldItem = oldValue as DiffItem<*>
		val newItem = newItems[newItemPosition] as DiffItem<Any?>
		return newItem === oldItem || newItem.matches(oldItem)
	}

	/**
	 * Same order as a(), but through isSameAs().
	 */
	final override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldItem = oldItems[oldItemPosition] as DiffItem<*>
		val newItem = newItems[newItemPosition] as DiffItem<Any?>
		return newItem === oldItem || newItem.isSameAs(oldItem)
	}

	final override fun d(): Int = newItems.size

	final override fun e(): Int = oldItems.size

	final override fun c(oldItemPosition: Int, newItemPosition: Int): Any? {
		return createChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
	}

	abstract fun createChangePayload(oldItem: T, newItem: T): Any?
}
