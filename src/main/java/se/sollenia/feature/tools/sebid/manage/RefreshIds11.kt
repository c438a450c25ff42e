package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import oa.b_2

class RefreshIds11(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<b_2, Unit> {
    override fun invoke(p1: b_2) {
        // The b_2 argument is ignored, and this only shows the no-orders state.
        presenter.view.showNoOrders()
    }
}
