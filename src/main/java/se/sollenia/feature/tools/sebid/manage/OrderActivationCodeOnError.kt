/*
 * Passes a Throwable to onError on the view held by the given ManageSebIdsPresenter and returns
 * Unit.
 */
package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda

class OrderActivationCodeOnError(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.view.onError(error)
    }
}
