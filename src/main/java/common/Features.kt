package common

import androidx.fragment.app.Fragment
import app.extensions.getEngineeringPreferences

/** The feature switches a screen runs with: the app's engineering preferences (isP27Enabled for the savings overview's actions). */
object Features {
    fun of(fragment: Fragment) = fragment.getEngineeringPreferences()
}
