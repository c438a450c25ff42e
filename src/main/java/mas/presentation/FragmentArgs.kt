package mas.presentation

import androidx.fragment.app.Fragment
import extensions.withArguments

/** The fragment's arguments bundle under the name the save-recipient click gives it ([withArguments]). */
fun <T : Fragment> T.withArgs(vararg arguments: Pair<String, Any?>): T = withArguments(*arguments)
