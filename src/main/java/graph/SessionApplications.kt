package graph

import androidx.fragment.app.Fragment
import se.sollenia.core.app.main.BaseApplication

/** The application a screen runs in, with the graph it hands out (AccountsTabFragment). */
val Fragment.sessionApplication: BaseApplication
    get() = BaseApplication.from(requireContext())
