package alerts

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas.adapter.model.MasError

/** Closes the dialogs shown over the activity's screens, before another screen opens over them. */
fun FragmentActivity.dismissDialogs() {
    supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
}

/** Shows [error] for [fragment] in the activity's error dialog, with no button listener. */
fun FragmentActivity.showErrorDialog(fragment: Fragment?, error: MasError) =
    (this as LockableActivity).showErrorDialog(fragment, error, null)
