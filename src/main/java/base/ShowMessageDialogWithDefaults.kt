package base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows [fragment] as a new screen titled [title] (ErrorDialogs.showMessageDialogWithDefaults under the name these callers import). */
fun FragmentActivity?.showMessageDialogWithDefaults(fragment: Fragment, title: String? = null) =
    app.util.ErrorDialogs.showMessageDialogWithDefaults(this, fragment, title)

@JvmName("showMessageDialogWithDefaultsIn")
fun showMessageDialogWithDefaults(activity: FragmentActivity?, fragment: Fragment, title: String? = null) =
    app.util.ErrorDialogs.showMessageDialogWithDefaults(activity, fragment, title)
