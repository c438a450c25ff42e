package engineering

import androidx.fragment.app.Fragment
import app.extensions.getEngineeringPreferences as graphPreferences

/** The app's engineering preferences (app.extensions' getEngineeringPreferences) under the package the savings exploration screen imports. */
fun Fragment.getEngineeringPreferences() = graphPreferences()
