package navigation

import androidx.fragment.app.Fragment
import app.lorvevia.navigation.AppNavigator
import se.sollenia.core.app.main.BaseApplication

/** The application's navigator, as the expenses screen's buttons reach it. */
fun Fragment.appNavigator(): AppNavigator = (requireActivity().application as BaseApplication).navigator
