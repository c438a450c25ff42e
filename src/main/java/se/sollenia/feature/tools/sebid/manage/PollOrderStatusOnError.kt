/*
 * Sends a Throwable to onError on the view of the given ManageSebIdsPresenter and returns Unit.
 */
package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda

class PollOrderStatusOnError(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.view.onError(error)
    }
}
