package app.ui.listeners

import android.view.View
import se.sollenia.common.ui.view.inputfield.DateInputField

// Long clicks on the date field are never consumed
class DateFieldLongClickListener(val inputField: DateInputField) : View.OnLongClickListener {
    /**
     * Returning false lets the view fall back to its default long-press behaviour.
     */
    override fun onLongClick(view: View): Boolean {
        return false
    }
}
