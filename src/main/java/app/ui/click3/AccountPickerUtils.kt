package app.ui.click3

/** Hands a new list of rows to an account picker's list, which diffs it against the rows it shows. */
object AccountPickerUtils {

    @JvmStatic
    fun <T : DiffItem<*>> submitItems(adapter: DiffListAdapter<T>, items: List<T>) {
        adapter.items = items
    }
}
