package extensions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Gives the fragment [arguments] (key to value) as its arguments bundle, and returns it. */
fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T {
    this.arguments = bundleOf(*arguments)
    return this
}

fun <T : Fragment> T.withArgument(argument: Pair<String, Any?>): T = withArguments(argument)
