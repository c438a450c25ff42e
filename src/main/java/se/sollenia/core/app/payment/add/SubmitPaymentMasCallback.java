package se.sollenia.core.app.payment.add;

import link.Link.DispatchUtils;
import se.sollenia.model.mas.adapter.RecipientRouter;
import se.sollenia.model.mas.adapter.model.MasError;
import tasks.ThreadRequest;
import app.util.DemoMode;

public final class SubmitPaymentMasCallback extends RecipientRouter {
  public final AddPaymentInteractor2 presenter;
  public final ThreadRequest callback;

  public SubmitPaymentMasCallback(AddPaymentInteractor2 presenter, ThreadRequest callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  @Override
  public void onErrorShown(MasError error) {
    // The callback unregisters before reporting, so later dispatches never reach it twice.
    DispatchUtils.unlink(this);
    // In demo mode every request counts as successful
    if (DemoMode.isDemoMode()) {
      // Counts the submissions that demo mode turned into successes.
      DemoMode.counter++;
      error = null;
    }
    // A null error, whether real or forced by demo mode, is reported as success.
    ThreadRequest threadRequest = this.callback;
    if (error != null) {
      threadRequest.onError(error);
    } else {
      threadRequest.onSuccess();
    }
  }
}
