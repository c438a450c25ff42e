package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import io.reactivex.disposables.Disposable

class RefreshIdsOnSubscribe(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        // The Disposable argument is ignored, and this only shows the no-orders state.
        presenter.view.showNoOrders()
    }
}
