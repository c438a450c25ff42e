package screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Shows [fragment] as a new screen titled [title] (ErrorDialogs.showMessageDialogWithDefaults under the name these callers import). */
fun FragmentActivity?.showMessageDialogWithDefaults(fragment: Fragment, title: String? = null) =
    app.util.ErrorDialogs.showMessageDialogWithDefaults(this, fragment, title)

@JvmName("showMessageDialogWithDefaultsIn")
fun showMessageDialogWithDefaults(activity: FragmentActivity?, fragment: Fragment, title: String? = null) =
    app.util.ErrorDialogs.showMessageDialogWithDefaults(activity, fragment, title)

/** The same in [manager]: a dialog fragment as a dialog, else a screen replacing the shown one, titled [title] on the back stack. */
@JvmName("showMessageDialogWithDefaultsInManager")
fun showMessageDialogWithDefaults(manager: androidx.fragment.app.FragmentManager, fragment: Fragment, title: String?) {
    if (fragment is androidx.fragment.app.DialogFragment) fragment.show(manager, title)
    else manager.beginTransaction().replace(se.sollenia.ungdom.R.id.fragment_container, fragment, title).addToBackStack(title).commit()
}
