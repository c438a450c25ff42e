package args

import androidx.fragment.app.Fragment

import extensions.withArguments as fragmentWithArguments

/** [extensions.withArguments] under the name these callers import. */
fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T = fragmentWithArguments(*arguments)
