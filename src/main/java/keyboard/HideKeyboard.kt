package keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Closes the soft keyboard of the activity's window, whichever view has the focus; nothing without an activity. */
fun Activity?.hideKeyboard() {
    val activity = this ?: return
    val view = activity.currentFocus ?: activity.window?.decorView ?: return
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity?) = activity.hideKeyboard()
