package se.sollenia.feature.tools.sebid;

import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.presenter.MvpModel;

import se.sollenia.feature.tools.sebid.data.SebId;

/**
 * Loads return singles and removals return completables. Each is observed on a scheduler, so
 * results reach callers on that scheduler's thread.
 */
public interface SebIdInteractor extends MvpModel {
    SingleObserveOn<ActivateSebIdStatus> loadSebIds();

    SingleObserveOn loadYouths();

    SingleObserveOn loadOrderStatus(String orderId);

    CompletableObserveOn removeSebId(SebId sebId);

    CompletableObserveOn removeAll();
}
