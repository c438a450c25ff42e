package se.sollenia.feature.tools.sebid.manage

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import io.reactivex.Flowable

object StartOrderStatusPollingRepeatDelay : Lambda<Any>(1), Function1<Flowable<Any>, Any> {
    override fun invoke(it: Flowable<Any>): Any {
        // Passes 2 with TimeUnit.SECONDS to delay, and holds no state, so it is shared.
        return it.delay(2, TimeUnit.SECONDS)
    }
}
