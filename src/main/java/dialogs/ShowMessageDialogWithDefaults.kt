package dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import navigation.showFragment

/** Shows [fragment] as a new screen titled [title] (navigation.showFragment under the name these callers import). */
fun FragmentActivity?.showMessageDialogWithDefaults(fragment: Fragment, title: String? = null) = showFragment(fragment, title)

@JvmName("showMessageDialogWithDefaultsIn")
fun showMessageDialogWithDefaults(activity: FragmentActivity?, fragment: Fragment, title: String? = null) =
    activity.showFragment(fragment, title)
