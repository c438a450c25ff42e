package threading

import android.os.Handler
import android.os.Looper

/** Runs work later on the main thread, after what it is doing now. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}
