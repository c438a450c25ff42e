package app.cache

import android.content.Context

/**
 * Keeps a reference to the given Context while this holder lives.
 */
class ContextHolder(
    val context: Context
)
{
    companion object {
        /** The application's holder, set in BaseApplication.onCreate. */
        lateinit var shared: ContextHolder

        @JvmStatic
        fun getInstance(): ContextHolder = shared
    }
}
