/*
 * Diff callback over DiffItem lists that never supplies a change payload.
 */
package app.ui.click3

open class ListDiffCallback<T : DiffItem<in T>> : BaseDiffCallback<T> {

	constructor(oldList: List<T>, newList: List<T>) : super(oldList, newList)

	override fun createChangePayload(oldItem: T, newItem: T): Any? = null
}
