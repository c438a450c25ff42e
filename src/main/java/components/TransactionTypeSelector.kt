package components

import android.view.View
import android.view.ViewGroup

/**
 * The row of type filters above a transaction list: the row's children stand for types in the
 * given order, the selected type's child is selected, and a click on a child selects its type
 * and calls onChanged.
 */
class TransactionTypeSelector<T>(root: View, private val types: Array<T>, initial: T, private val onChanged: () -> Unit) {
    private val row = root as ViewGroup

    var selectedType: T? = null
        private set

    fun selectedType(): T? = selectedType

    init {
        types.forEachIndexed { index, type ->
            row.getChildAt(index).setOnClickListener {
                select(type)
                onChanged()
            }
        }
        select(initial)
    }

    private fun select(type: T) {
        selectedType = type
        types.forEachIndexed { index, each -> row.getChildAt(index).isSelected = each == type }
    }
}
