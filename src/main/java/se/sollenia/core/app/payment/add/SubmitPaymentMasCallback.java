package se.sollenia.core.app.payment.add;

import link.Link.DispatchUtils;
import se.sollenia.model.mas.adapter.RecipientRouter;
import se.sollenia.model.mas.adapter.model.MasError;
import io.reactivex.CompletableEmitter;
import app.util.DemoMode;

public final class SubmitPaymentMasCallback extends RecipientRouter {
  public final AddPaymentInteractorImpl interactor;
  public final CompletableEmitter callback;

  public SubmitPaymentMasCallback(AddPaymentInteractorImpl interactor, CompletableEmitter callback) {
    this.interactor = interactor;
    this.callback = callback;
  }

  /** The private payment's answer (the task adapter's Kollany01Betal_privat01 response) ends the submit as well. */
  @Override
  public void onPaymentCreated(MasError error) {
    onTaskUpdateSaved(error);
  }

  @Override
  public void onTaskUpdateSaved(MasError error) {
    // The callback unregisters before reporting, so later dispatches never reach it twice.
    DispatchUtils.unlink(this);
    // In demo mode every request counts as successful
    if (DemoMode.isDemoMode()) {
      // Counts the submissions that demo mode turned into successes.
      DemoMode.counter++;
      error = null;
    }
    // A null error, whether real or forced by demo mode, is reported as success.
    CompletableEmitter threadRequest = this.callback;
    if (error != null) {
      threadRequest.onError(error);
    } else {
      threadRequest.onComplete();
    }
  }
}
