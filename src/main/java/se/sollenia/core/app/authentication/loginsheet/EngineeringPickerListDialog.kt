package se.sollenia.core.app.authentication.loginsheet

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A plain list dialog of the engineering pickers: one row per entry, the picked index handed on. */
class EngineeringPickerListDialog(private val context: Context) {
    var dialog: AlertDialog? = null
        private set

    fun show(selectedIndex: Int, entries: List<LoginSheetAccount>, onPick: (Int) -> Unit) {
        val onItemClick = PickerItemClickHandler(onPick, this)
        val titles = entries.map { if (it.subtitle.isEmpty()) it.title else it.title + "\n" + it.subtitle }
        dialog = AlertDialog.Builder(context)
            .setSingleChoiceItems(titles.toTypedArray(), selectedIndex) { _, which -> onItemClick(which) }
            .show()
    }
}
