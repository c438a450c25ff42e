package se.sollenia.core.app.main;

import android.os.SystemClock;

import androidx.compose.runtime.DisposableScope;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.time.DurationUnit;

import app.time.Duration2;

/**
 * Keeps a single keep-alive TimerTask scheduled relative to a session timeout, using only static
 * state. startKeepAlive records the timeout and the reset time. When enabled is set, it also
 * replaces any pending task with a new one on a timer that is created lazily and then reused.
 */
public final class ActivityTimer {
    public static DisposableScope sessionScope;
    public static long timeoutMillis;
    public static Long lastResetTime;
    public static boolean enabled;
    public static KeepAliveTask keepAliveTask;
    private static Timer keepAliveTimer;
    public static long lastActivityTime = SystemClock.elapsedRealtime();

    public static void startKeepAlive(long timeout) {
        timeoutMillis = timeout;
        Long resetTime = SystemClock.elapsedRealtime();
        lastResetTime = resetTime;
        // When enabled is false, only the timeout and reset time change; no task is scheduled or
        // cancelled.
        if (enabled) {
            // resetTime was just assigned, so remaining is about timeoutMillis. A timeout of
            // 300000 ms gives a delay of 240000 ms, while 60000 ms gives max(0, 30000) = 30000 ms.
            long remaining = resetTime != null ? (resetTime.longValue() + timeoutMillis) - SystemClock.elapsedRealtime() : -1L;
            // Ping a minute before the session runs out, but never sooner than 30 seconds.
            long delay = Math.max(remaining - 60000L, 30000L);
            TimerTask timerTask = keepAliveTask;
            if (timerTask != null) {
                timerTask.cancel();
            }
            // false makes the timer thread non-daemon; a single timer is shared by every call.
            Timer timer = keepAliveTimer;
            if (timer == null) {
                timer = new Timer("Keep-Alive", false);
                keepAliveTimer = timer;
            }
            // A TimerTask can be scheduled only once, so each call needs a fresh task.
            KeepAliveTask task = new KeepAliveTask();
            timer.schedule(task, delay);
            keepAliveTask = task;
        }
    }
}
