package se.sollenia.accounts.overview.mvp

import app.presenter.BaseListView
import app.presenter.MvpPresenter

/** The overview presenter's Java-style name for the attached view ([MvpPresenter.view]; throws while detached). */
internal fun <V : BaseListView> MvpPresenter<V, *>.getView(): V = view
