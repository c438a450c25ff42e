package scheduling

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The scheduler on which the MAS calls are subscribed and their results delivered: the main thread. */
object SchedulerProvider {
    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
