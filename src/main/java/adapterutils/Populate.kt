package adapterutils

import app.ui.click3.AccountPickerUtils
import app.ui.click3.DiffItem
import app.ui.click3.DiffListAdapter

/** Shows [items] in the list: hands on to [AccountPickerUtils.submitItems]. */
fun <T : DiffItem<*>> DiffListAdapter<T>.populate(items: List<T>) = AccountPickerUtils.submitItems(this, items)
