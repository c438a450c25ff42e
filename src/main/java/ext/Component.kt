package ext

import androidx.fragment.app.Fragment
import fragments.component

/** [component] under the name the savings overview imports. */
fun Fragment.getComponent() = component()
