/*
 * Relays session alerts from a LockableActivity to the bunt list screen: onSessionUpdate fetches
 * the presenter's current view on each call and passes the AlertMessage to its onSessionEvent.
 * BuntListModel.signTasks takes an instance of this listener.
 */
package se.sollenia.accounts.payments.details.old.common.mvp;

import bunt.Bunt;
import events.AlertMessage;

import se.sollenia.core.app.main.LockableActivity;

/**
 * Callback for activity events
 */
public final class BuntListActivityListener implements LockableActivity.ResultCallback {
    public final AbsBuntListPresenter<BuntListView, BuntListModel<? extends Bunt>> presenter;

    @Override
    public final void onSessionUpdate(AlertMessage alert) {
        presenter.getView().onSessionEvent(alert);
    }

    public BuntListActivityListener(AbsBuntListPresenter<BuntListView, BuntListModel<? extends Bunt>> absBuntListPresenter) {
        this.presenter = absBuntListPresenter;
    }

}
