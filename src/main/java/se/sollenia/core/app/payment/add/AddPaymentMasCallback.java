package se.sollenia.core.app.payment.add;

import link.Link.DispatchUtils;
import se.sollenia.model.mas.adapter.RecipientRouter;
import se.sollenia.model.mas.adapter.model.MasError;
import io.reactivex.CompletableEmitter;
import app.util.DemoMode;

public final class AddPaymentMasCallback extends RecipientRouter {
  public final AddPaymentInteractorImpl interactor;
  public final CompletableEmitter callback;

  public AddPaymentMasCallback(AddPaymentInteractorImpl interactor, CompletableEmitter callback) {
    this.interactor = interactor;
    this.callback = callback;
  }

  /** The transfer's answer (the task adapter's Kolla_ny01Overfor02 response) ends the submit as the payment's does. */
  @Override
  public void onTransferCreated(MasError error) {
    onPaymentCreated(error);
  }

  @Override
  public void onPaymentCreated(MasError error) {
    // The callback unregisters itself first, so it handles at most one dispatch.
    DispatchUtils.unlink(this);
    // In demo mode every request counts as successful
    if (DemoMode.isDemoMode()) {
      // Counts the requests that demo mode turned into successes.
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
