package se.sollenia.core.app.payment.edit;

import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.Single;

import app.presenter.MvpModel;
import se.sollenia.model.mas.adapter.task.SebBuntTask;
import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Model for editing a payment. The returned Rx streams already switch thread via observeOn, and
 * the work runs only once they are subscribed.
 */
public interface EditPaymentInteractor extends MvpModel {
  Single<SebTask> zipBuntTasks(SebBuntTask sebTask);

  CompletableObserveOn saveTask(SebTask sTask);

  CompletableObserveOn updateBuntTask(SebBuntTask sebBuntTask);

  /** Hands the model the task that the screen holds now, as fetched or as saved. */
  void setTask(SebTask task);

  /** Tells the model that the fetched task has reached the screen. */
  void onTaskLoaded();
}
