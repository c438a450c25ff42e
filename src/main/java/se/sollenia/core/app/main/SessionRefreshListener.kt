package se.sollenia.core.app.main

import app.cache.StartupTask

class SessionRefreshListener(private val activity: AbstractBankActivity) : StartupTask.Callback {

    override fun onComplete() {
        // The listener is cleared before the refresh runs. The refresh has ended, so the activity
        // now shows its root screen (showRootFragmentIfNeeded's check holds from here on).
        activity.lifecycleListener = null
        activity.showRootFragmentIfNeeded()
        activity.onSessionRefresh()
    }
}
