package se.sollenia.feature.tools.sebid.manage

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import ma.g_2

object StartOrderStatusPolling2 : Lambda<Any>(1), Function1<g_2, Any> {
    override fun invoke(it: g_2): Any {
        // Passes 2 with TimeUnit.SECONDS to c, and holds no state, so it is shared.
        return it.c(2, TimeUnit.SECONDS)
    }
}
