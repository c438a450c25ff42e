package scheduling

import io.reactivex.Scheduler

/**
 * The app's schedulers under the names their callers use (schedulers.AppSchedulers,
 * na.AppSchedulers and this one): each is the main thread, as [SchedulerProvider] gives it.
 */
object AppSchedulers {
    @JvmStatic
    fun scheduler(): Scheduler = SchedulerProvider.scheduler()

    @JvmStatic
    fun main(): Scheduler = SchedulerProvider.scheduler()

    @JvmStatic
    fun mainThread(): Scheduler = SchedulerProvider.scheduler()
}
