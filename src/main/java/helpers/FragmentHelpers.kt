package helpers

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import extensions.baseApplication
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity

/** The application's engineering preferences, under the name the loans overview calls. */
fun Fragment.engineeringPreferences(): EngineeringPreferences = baseApplication.engineeringPreferences

/** Shows the dialog in [manager] under [tag]; a LockableActivity tracks its dismissal, as LockableDialogShower does for message dialogs. */
fun DialogFragment.showDialog(activity: FragmentActivity, manager: FragmentManager, tag: String) {
    (activity as? LockableActivity)?.fragmentDismissListeners?.put(this, null)
    show(manager, tag)
}
