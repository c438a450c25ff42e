package se.sollenia.feature.tools.sebid;

import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.presenter.MvpModel;

import se.sollenia.feature.tools.sebid.data.SebId;
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds;

/**
 * Loads return singles and removals return completables. Each is observed on a scheduler, so
 * results reach callers on that scheduler's thread.
 */
public interface SebIdInteractor extends MvpModel {
    SingleObserveOn<ActivateSebIdStatus> loadSebIds();

    SingleObserveOn loadYouths();

    /** The youth with the given personal number and its SEB ids (the input screen's look-up). */
    SingleObserveOn<YouthWithSebIds> loadYouth(String personalNumber);

    SingleObserveOn loadOrderStatus(String orderId);

    /** Orders a new SEB id for the youth last loaded; completes once the order is placed. */
    CompletableObserveOn orderSebId();

    CompletableObserveOn removeSebId(SebId sebId);

    CompletableObserveOn removeAll();
}
