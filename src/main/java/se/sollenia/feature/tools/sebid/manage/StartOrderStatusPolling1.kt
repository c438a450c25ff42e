package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import oa.b_2

class StartOrderStatusPolling1(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<b_2, Unit> {
    override fun invoke(p1: b_2) {
        // Marks polling as started as soon as any b_2 value arrives.
        presenter.isPolling = true
    }
}
