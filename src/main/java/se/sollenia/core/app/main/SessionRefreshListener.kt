package se.sollenia.core.app.main

import app.cache.StartupTask

class SessionRefreshListener(private val activity: AbstractBankActivity) : StartupTask.Callback {

    override fun onComplete() {
        // The listener is cleared before the refresh runs.
        activity.lifecycleListener = null
        activity.onSessionRefresh()
    }
}
