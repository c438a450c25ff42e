/*
 * Model that exposes the attest overview data as an RxJava Single already passed through
 * observeOn.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp;

import io.reactivex.internal.operators.single.SingleObserveOn;

import app.presenter.MvpModel;

import attest.AttestOverviewData;

public interface OverviewModel extends MvpModel {
    SingleObserveOn<AttestOverviewData> getOverviewSingle();
}
