/*
 * Model contract with one call, connect, which hands back a Completable already wrapped in
 * observeOn, so its completion or error arrives on that scheduler.
 */
package se.sollenia.feature.tools.einvoice.detail.mvp;

import io.reactivex.internal.operators.completable.CompletableObserveOn;

import app.presenter.MvpModel;

import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider;

public interface EinvoiceConnectionPresenter extends MvpModel {
    CompletableObserveOn connect(EinvoiceConnectedProvider provider);
}
