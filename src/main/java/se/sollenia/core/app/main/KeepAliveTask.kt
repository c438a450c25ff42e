package se.sollenia.core.app.main

import java.util.TimerTask

/**
 * The keep-alive ping that [ActivityTimer] schedules a minute before the session runs out: it asks
 * the session repository that [ActivityTimer.sessionState] holds (set on login) to prolong the session.
 */
class KeepAliveTask : TimerTask() {
    override fun run() {
        ActivityTimer.sessionState?.sessionSource?.keepSessionAlive()
    }
}
