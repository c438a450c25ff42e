package threading

import android.os.Looper

/** Tells whether the calling thread is the main (UI) thread. */
object MainThreadChecks {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}

/** Stops work that runs on a thread it must not run on. */
object ThreadViolations {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
