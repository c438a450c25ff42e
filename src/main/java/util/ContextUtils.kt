package util

import android.content.Context

import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.cancellation.CancellationException

object ContextUtils {
    /**
     * A new job for one presenter scope; a failing child does not cancel its siblings.
     */
    @JvmStatic
    fun createJob(): Job = SupervisorJob()

    @JvmStatic
    fun rethrowIfCancellation(e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
    }

    @JvmStatic
    fun contextOf(binding: ViewBinding): Context = binding.root.context

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
