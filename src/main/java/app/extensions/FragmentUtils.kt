/*
 * Fragment helpers. One adds a BaseFragment over fragment_container with a back-stack entry. The
 * others reach application-level objects: the application cast to BaseApplication or
 * SessionApplication, or preferences from the AppComponent graph.
 */
package app.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.util.BaseFragment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.session.di.SessionApplication
import se.sollenia.ungdom.R

fun addFragment(fragment: BaseFragment, activity: FragmentActivity, fragmentTag: String) {
    activity.supportFragmentManager.run {
        beginTransaction().apply {
            // The fragment's tag is the back-stack count before the add, so the first fragment
            // gets "0" and the next gets "1". The back-stack entry is named fragmentTag.
            add(R.id.fragment_container, fragment, activity.supportFragmentManager.backStackEntryCount.toString()).run {
                addToBackStack(fragmentTag)
                commit()
            }
        }
    }
}

fun Fragment.getBaseApplication(): BaseApplication {
    // The cast throws ClassCastException if the application is not a BaseApplication. It also
    // fails if the fragment is not attached.
    return requireActivity().application as BaseApplication
}

fun Fragment.getSebPreferences(): SebPreferences {
    return (BaseApplication.getComponentFrom(requireContext()) as AppComponent).sebPreferences
}

fun Fragment.getEngineeringPreferences(): EngineeringPreferences {
    return (BaseApplication.getComponentFrom(requireContext()) as AppComponent).engineeringPreferences
}

/**
 * The feature gate is simply the application's logged-in state.
 */
fun Fragment.isFeatureEnabled(): Boolean {
    return getBaseApplication().isLoggedIn
}

fun Fragment.getSessionApplication(): SessionApplication {
    return requireActivity().application as SessionApplication
}
