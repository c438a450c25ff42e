/*
 * Clears the application's session refresher when the startup task reports that it has completed.
 */
package se.sollenia.core.app.main

import app.cache.StartupTask

internal class ApplicationSessionListener(private val application: BaseApplication) : StartupTask.Callback {

    override fun onComplete() {
        application.sessionRefresher = null
    }
}
