package app.extensions

import androidx.fragment.app.Fragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences

/** The fragment helpers as their callers name them (FragmentUtils.x(fragment)): hand-ons to the extensions in FragmentUtils.kt. */
object FragmentUtils {
    @JvmStatic
    fun getAppComponent(fragment: Fragment): BaseApplication = fragment.getBaseApplication()

    @JvmStatic
    fun preferences(fragment: Fragment): SebPreferences = fragment.getSebPreferences()
}
