/*
 * A suspending call that returns the presenter's loadBuntInfo result unchanged.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import bunt.Bunt

internal suspend fun <V : BuntListView, M : BuntListModel<Bunt>> AbsBuntListPresenter<V, M>.refreshBuntSummary() =
    loadBuntInfo()
