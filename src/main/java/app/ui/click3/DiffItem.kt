package app.ui.click3

/**
 * A list row that DiffUtil can compare with another row of its kind: isSameItem tells whether
 * both stand for the same thing, isContentSame whether they also show the same.
 */
interface DiffItem<in T> {

	fun isSameItem(other: T): Boolean

	fun isContentSame(other: T): Boolean
}
