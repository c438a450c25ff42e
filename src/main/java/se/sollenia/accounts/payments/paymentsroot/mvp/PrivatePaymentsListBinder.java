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
        this.presenter.getView().showAlert(alertMessage);
    }
}
