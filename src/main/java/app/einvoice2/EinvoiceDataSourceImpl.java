/*
 * Implements both loads the same way: a dispatcher object built from a numeric code and this
 * instance is handed to RxSchedulers.scheduleSingle, and the resulting Single is returned as is.
 * The dispatchers reach the adapter field through the instance passed to them.
 */
package app.einvoice2;

import androidx.compose.ui.graphics.colorspace.RxStepDispatcher;
import androidx.compose.ui.graphics.colorspace.LoadOrInputDispatcher;

import io.reactivex.internal.operators.single.SingleObserveOn;

import se.sollenia.common.util.RxSchedulers;
import se.sollenia.model.mas.adapter.MasAdapter;

public final class EinvoiceDataSourceImpl implements EinvoiceDataSource {
    public final MasAdapter adapter;
    public EinvoiceDataSourceImpl(MasAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final SingleObserveOn fetchProviders() {
        return RxSchedulers.scheduleSingle(new RxStepDispatcher(12, this));
    }

    @Override
    public final SingleObserveOn fetchSigningAgreements() {
        return RxSchedulers.scheduleSingle(new LoadOrInputDispatcher(18, this));
    }
}
