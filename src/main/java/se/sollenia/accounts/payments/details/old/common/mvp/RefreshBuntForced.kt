/*
 * Suspends while the presenter's model fetches the bunt, passing forceRefresh on, and returns its
 * result.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import bunt.Bunt

internal suspend fun <V : BuntListView, M : BuntListModel<Bunt>> AbsBuntListPresenter<V, M>.refreshBuntForced(forceRefresh: Boolean) =
    model.getBunt(forceRefresh)
