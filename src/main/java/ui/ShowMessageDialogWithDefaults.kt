package ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import navigation.showFragment

/** Shows [fragment] as a new screen titled [titleString] (navigation.showFragment under the name these callers import). */
fun FragmentActivity?.showMessageDialogWithDefaults(fragment: Fragment, titleString: String? = null) = showFragment(fragment, titleString)

@JvmName("showMessageDialogWithDefaultsIn")
fun showMessageDialogWithDefaults(activity: FragmentActivity?, fragment: Fragment, titleString: String? = null) =
    activity.showFragment(fragment, titleString)
