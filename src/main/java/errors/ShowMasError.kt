package errors

import android.app.Activity

import androidx.fragment.app.Fragment

import dialogs.showAnyError

/** Shows [error] in a dialog over the screen (dialogs.showMasError under the name these callers import). */
fun Activity.showMasError(fragment: Fragment?, error: Any?) = showAnyError(this, fragment, error, null)

@JvmName("showMasErrorOver")
fun showMasError(activity: Activity, fragment: Fragment?, error: Any?) = showAnyError(activity, fragment, error, null)
