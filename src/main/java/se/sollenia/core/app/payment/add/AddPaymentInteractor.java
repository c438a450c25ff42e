/*
 * Model contract of the add-payment screen. It mixes RxJava results observed on a scheduler,
 * Kotlin suspend functions and a Flow of form state.
 */
package se.sollenia.core.app.payment.add;

import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.single.SingleObserveOn;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import app.presenter.MvpModel;
import se.sollenia.model.mas.adapter.task.SebTask;
import io.reactivex.Single;

public interface AddPaymentInteractor extends MvpModel {
  SingleObserveOn attachPresenterListener(ActivityEventForwarder eventForwarder);

  void loadAccounts();

  CompletableObserveOn submitTask(SebTask sebTask);

  /**
   * As a Kotlin suspend function seen from Java, it returns either its result or the coroutine
   * suspended marker.
   */
  Object loadPaymentDetails(Continuation<? super Unit> continuation);

  kotlinx.coroutines.flow.Flow observeFormState();

  void clearForm();

  Object hasPendingChanges(Continuation<? super Boolean> continuation);

  Single<bunt.Bunt> getFormState();

  void refreshAccounts();
}
