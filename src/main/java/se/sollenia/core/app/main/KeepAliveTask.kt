package se.sollenia.core.app.main

import app.core.EnvironmentInfo
import java.util.TimerTask

/**
 * The keep-alive ping that [ActivityTimer] schedules a minute before the session runs out: it asks
 * the session repository to prolong the session.
 */
class KeepAliveTask : TimerTask() {
    override fun run() {
        (EnvironmentInfo.appContext as BaseApplication).injector.getSessionRepository().keepSessionAlive()
    }
}
