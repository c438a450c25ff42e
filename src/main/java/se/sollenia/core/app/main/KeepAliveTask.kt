package se.sollenia.core.app.main

import java.util.TimerTask

/**
 * The keep-alive ping that [ActivityTimer] schedules a minute before the session runs out: when the
 * user touched the app since the timer started ([ActivityTimer.lastActivityTime]), it asks the session
 * repository that [ActivityTimer.sessionScope] holds (set on login) to prolong the session; an idle
 * user's session ends at the local timeout.
 */
class KeepAliveTask : TimerTask() {
    override fun run() {
        if (ActivityTimer.lastActivityTime > (ActivityTimer.lastResetTime ?: return)) ActivityTimer.sessionScope?.sessionSource?.keepSessionAlive()
    }
}
