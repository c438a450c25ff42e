package appdi

import se.sollenia.core.app.main.BaseApplication

/** The application's dependency graph, as the application hands it to the app's screens. */
interface AppGraph {
    /** A session graph over this one (AccountsTabFragment follows its login states). */
    fun sessionComponent(): SessionComponent

    /** What a tab screen refreshes when it resumes: the application, which reloads the session's features. */
    fun refreshComponent(): BaseApplication
}
