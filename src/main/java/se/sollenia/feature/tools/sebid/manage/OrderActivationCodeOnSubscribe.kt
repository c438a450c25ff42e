package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import io.reactivex.disposables.Disposable

/**
 * Runs with a Disposable value, ignores it, and only shows content.
 */
class OrderActivationCodeOnSubscribe(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        presenter.view.showContent()
    }
}
