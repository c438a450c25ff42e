package common

import android.content.DialogInterface

import androidx.fragment.app.Fragment

import app.util.ErrorDialogs
import dialogs.showAnyError

/** Shows [error] in a dialog over the screen (dialogs.showMasError under the name these callers import). */
fun Fragment.showMasError(error: Any?, confirm: DialogInterface.OnClickListener?) =
    showAnyError(requireActivity(), this, error, confirm)

/** Shows [error] in a dialog over the screen (ErrorDialogs.showError under the name its callers import). */
fun Fragment.showErrorDialog(error: Throwable) = ErrorDialogs.showError(this, error)
