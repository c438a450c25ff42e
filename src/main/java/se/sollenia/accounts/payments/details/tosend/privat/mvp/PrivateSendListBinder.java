package se.sollenia.accounts.payments.details.tosend.privat.mvp;

import events.AlertMessage;

import se.sollenia.core.app.main.LockableActivity;

public final class PrivateSendListBinder implements LockableActivity.ResultCallback {
    public final PrivateSendListPresenterImpl presenter;

    public PrivateSendListBinder(PrivateSendListPresenterImpl privateSendListPresenterImpl) {
        this.presenter = privateSendListPresenterImpl;
    }

    @Override // se.sollenia.core.app.main.LockableActivity.ResultCallback
    public final void onSessionUpdate(AlertMessage alertMessage) {
        // An alert that comes after the screen went (its presenter detached) has no view to go to.
        if (this.presenter.isAttached()) this.presenter.getView().showAlert(alertMessage);
    }
}
