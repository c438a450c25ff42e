/*
 * Declares the two loads the e-invoice presenter needs, each returned as a scheduler-observed
 * Single.
 */
package app.einvoice2;

import app.presenter.MvpModel;

import io.reactivex.internal.operators.single.SingleObserveOn;

public interface EinvoiceDataSource extends MvpModel {
    SingleObserveOn fetchProviders();
    SingleObserveOn fetchSigningAgreements();
}
