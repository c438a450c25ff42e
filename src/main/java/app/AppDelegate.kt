package app

import se.sollenia.core.app.main.SebAppDependencies
import se.sollenia.model.mas.adapter.MasAdapter
import java.util.Date

/**
 * The application as the network layer and the web screens reach it. BaseApplication implements
 * it; AppComponent hands it out.
 */
interface AppDelegate {
    val masAdapter: MasAdapter

    fun onGlobalError()

    fun clearState()

    fun setServerTime(date: Date)

    fun resumeListener(): ResumeListener

    fun onSessionExpired()

    fun dependencies(): SebAppDependencies

    fun interface ResumeListener {
        fun onResume()
    }
}
