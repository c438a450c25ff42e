/*
 * Gives the YouthWithSebIds value to showYouth on the view of the given ManageSebIdsPresenter and
 * returns Unit.
 */
package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds

class RefreshIdsOnSuccess(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<YouthWithSebIds, Unit> {
    override fun invoke(ids: YouthWithSebIds) {
        presenter.view.showYouth(ids)
    }
}
