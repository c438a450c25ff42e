package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import io.reactivex.disposables.Disposable

class StartOrderStatusPollingOnSubscribe(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        // Marks polling as started as soon as any Disposable value arrives.
        presenter.isPolling = true
    }
}
