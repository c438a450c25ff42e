package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows [fragment] as a new screen titled [titleString] (ErrorDialogs.showMessageDialogWithDefaults under the name these callers import). */
fun FragmentActivity?.showMessageDialogWithDefaults(fragment: Fragment, titleString: String? = null) =
    app.util.ErrorDialogs.showMessageDialogWithDefaults(this, fragment, titleString)

@JvmName("showMessageDialogWithDefaultsIn")
fun showMessageDialogWithDefaults(activity: FragmentActivity?, fragment: Fragment, titleString: String? = null) =
    app.util.ErrorDialogs.showMessageDialogWithDefaults(activity, fragment, titleString)
