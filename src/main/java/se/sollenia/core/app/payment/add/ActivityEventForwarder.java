package se.sollenia.core.app.payment.add;

import events.AlertMessage;
import se.sollenia.core.app.main.LockableActivity;

public final class ActivityEventForwarder implements LockableActivity.ResultCallback {
  public final AddPaymentPresenter presenter;

  public ActivityEventForwarder(AddPaymentPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSessionUpdate(AlertMessage alertMessage) {
    // Every session update re-renders the accounts with the alert message; one that comes after the
    // screen went (its presenter detached) has no view to go to.
    if (presenter.isAttached()) presenter.getView().showAccounts(alertMessage);
  }
}
