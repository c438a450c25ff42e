package se.sollenia.accounts.payments.paymentsroot.mvp;

import events.AlertMessage;

import se.sollenia.core.app.main.LockableActivity;

public final class PrivatePaymentsListBinder implements LockableActivity.ResultCallback {
    public final PrivatePaymentsPresenterImpl presenter;

    public PrivatePaymentsListBinder(PrivatePaymentsPresenterImpl privatePaymentsPresenterImpl) {
        this.presenter = privatePaymentsPresenterImpl;
    }

    @Override // se.sollenia.core.app.main.LockableActivity.ResultCallback
    public final void onSessionUpdate(AlertMessage alertMessage) {
        // An alert that comes after the screen went (its presenter detached) has no view to go to.
        if (this.presenter.isAttached()) this.presenter.getView().showAlert(alertMessage);
    }
}
