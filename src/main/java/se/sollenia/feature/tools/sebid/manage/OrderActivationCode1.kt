package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import oa.b_2

/**
 * Runs with a b_2 value, ignores it, and only shows content.
 */
class OrderActivationCode1(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<b_2, Unit> {
    override fun invoke(p1: b_2) {
        presenter.view.showContent()
    }
}
