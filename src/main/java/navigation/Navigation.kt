package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dialogs.AlertDialogBuilder
import se.sollenia.common.ui.extensions.openUrl
import se.sollenia.common.util.Link
import se.sollenia.common.util.FieldError
import se.sollenia.ungdom.R

/** The payment screens' name for pushing a screen: [showFragment] above, untitled. */
object Navigation {
    fun showFragment(activity: FragmentActivity, fragment: Fragment) = activity.showFragment(fragment)

    /** Hands [link]'s url to the app that opens it; nothing happens without an activity. */
    fun openLink(activity: FragmentActivity?, fragment: Fragment, link: Link) {
        activity?.openUrl(link.url)
    }
}

/** The P27 payment screen's name for the same push, and for telling the user of a form field's error. */
object ActivityNavigation {
    fun showFragment(activity: FragmentActivity, fragment: Fragment) = activity.showFragment(fragment)

    /** Shows [error]'s full message in a dialog; nothing happens without an activity. */
    fun handleError(activity: FragmentActivity?, fragment: Fragment, error: FieldError) {
        activity ?: return
        AlertDialogBuilder(activity, R.style.Theme_Dialog_Alert).setMessage(error.getMessage(activity))
            .setPositiveButton(R.string.common_action_ok, null).show()
    }
}
