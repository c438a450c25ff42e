package app.extensions

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.Fragment

import dialogs.showAnyError

/** Shows [error] in a dialog over the screen (dialogs.showMasError under the name these callers import). */
fun Activity?.showMasError(fragment: Fragment?, error: Any?, confirm: DialogInterface.OnClickListener?) {
    showAnyError(this ?: return, fragment, error, confirm)
}
