package extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import app.di.AppComponent
import se.sollenia.common.preferences.EngineeringPreferences
import app.lorvevia.navigation.AppNavigator
import se.sollenia.core.app.main.BaseApplication

/** The process's application object, as the app's base class. */
val Activity.baseApplication: BaseApplication
    get() = application as BaseApplication

/** The application object of the fragment's activity; throws while the fragment is detached. */
val Fragment.baseApplication: BaseApplication
    get() = requireActivity().application as BaseApplication

/** The application's navigator, reached from a fragment. */
val Fragment.appNavigator: AppNavigator
    get() = baseApplication.navigator

/** The application's graph, reached from a fragment. */
val Fragment.appComponent: AppComponent
    get() = baseApplication.component

/** The application's engineering preferences, reached from a fragment. */
val Fragment.engineeringPreferences: EngineeringPreferences
    get() = baseApplication.engineeringPreferences
