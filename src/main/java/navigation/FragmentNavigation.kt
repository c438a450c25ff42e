package navigation

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.lorvevia.navigation.BuntNavigator
import app.lorvevia.navigation.NavigationArgs
import se.sollenia.ungdom.R

/**
 * Puts [fragment] on top of the activity's back stack, in its fragment container, with [title] as
 * the back-stack entry's name (the bank activities show it as the screen's title). A dismissible
 * screen replaces the one shown; priority 2 shows a dialog fragment as a dialog. Activities that
 * navigate themselves (BuntNavigator.FragmentNavigator) do it their way, which also waits for a
 * paused activity to resume.
 */
fun FragmentActivity.navigate(fragment: Fragment, title: String?, dismissible: Boolean, priority: Int) {
    if (this is BuntNavigator.FragmentNavigator) {
        navigateWithArgs(fragment, NavigationArgs(title, dismissible, priority))
        return
    }
    val manager = supportFragmentManager
    if (priority == 2 && fragment is DialogFragment) {
        fragment.show(manager, manager.backStackEntryCount.toString())
        return
    }
    manager.beginTransaction().apply {
        val tag = manager.backStackEntryCount.toString()
        if (dismissible) replace(R.id.fragment_container, fragment, tag) else add(R.id.fragment_container, fragment, tag)
        addToBackStack(title)
        commit()
    }
}

/** FragmentLauncher.showFragment under the savings overview's name ([defaults] is its default-argument mask); nothing happens without an activity. */
fun openFragment(activity: Activity?, fragment: Fragment, title: String?, dismissible: Boolean, priority: Int, defaults: Int) =
    (activity as FragmentActivity?)?.navigate(fragment, title, dismissible, priority)

/** Shows [fragment] as a new screen titled [title]; nothing happens without an activity. */
fun FragmentActivity?.showFragment(fragment: Fragment, title: String? = null, dismissible: Boolean = false) {
    this?.navigate(fragment, title, dismissible, 0)
}

fun FragmentActivity.showFragment(fragment: Fragment, @StringRes titleResId: Int) =
    showFragment(fragment, getString(titleResId))

fun showFragment(activity: FragmentActivity, fragment: Fragment, title: String?) = activity.showFragment(fragment, title)

@JvmName("showFragmentIn")
fun showFragment(activity: FragmentActivity, fragment: Fragment, @StringRes titleResId: Int) =
    activity.showFragment(fragment, titleResId)

/** Adds [fragment] as a new screen on top of the shown one. */
fun FragmentActivity.addFragment(fragment: Fragment, title: String? = null) = showFragment(fragment, title)

@JvmName("addFragmentTo")
fun addFragment(activity: FragmentActivity, fragment: Fragment, title: String? = null) = activity.showFragment(fragment, title)

/** [showFragment] under the name the loans overview calls. */
fun FragmentActivity.showFragmentAnimated(fragment: Fragment, title: String?) = showFragment(fragment, title)

/** [showFragment] under the name the loans exploration screen calls. */
fun FragmentActivity.navigateTo(fragment: Fragment, title: String? = null) = showFragment(fragment, title)

/** Pushes [fragment] as a new screen titled [title]. */
fun FragmentActivity.pushFragment(fragment: Fragment, title: String? = null) = showFragment(fragment, title)

/**
 * Pushes [newFragment] titled by [fallbackTitle]; [enterTransition] is the navigation's priority
 * (2 opens it as a dialog), and the screen replaces a dismissible one.
 */
fun FragmentActivity.pushFragment(newFragment: Fragment, @StringRes fallbackTitle: Int, enterTransition: Int) =
    navigate(newFragment, getString(fallbackTitle), true, enterTransition)

/** Closes the shown screen: it leaves [activity]'s back stack; with none stacked, [activity], if there is one, finishes. */
fun closeActivity(activity: Activity?) {
    if (activity is FragmentActivity) util.finish(activity) else activity?.finish()
}

/** Leaves the flow whose screen is shown (the KYC screen): it is taken off this manager's back stack. */
fun FragmentManager.finishFlow() = popBackStack()

/** Leaves the flow as [finishFlow] does, after the dialogs shown over it are dismissed. */
fun FragmentManager.finishFlowAndDismiss() {
    fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
    finishFlow()
}

/** Closes every dialog the activity shows (before another screen or message opens); none without an activity. */
fun dismissDialogs(activity: FragmentActivity?) =
    activity?.supportFragmentManager?.fragments?.filterIsInstance<androidx.fragment.app.DialogFragment>()?.forEach { it.dismissAllowingStateLoss() }

/** Opens [fragment] over the shown screen, titled [titleResId]; a dialog fragment shows as a dialog (priority 2), another as a screen. */
fun FragmentActivity.showBottomSheet(fragment: Fragment, @StringRes titleResId: Int) =
    navigate(fragment, getString(titleResId), false, if (fragment is DialogFragment) 2 else 0)
