package app.einvoice2;

import androidx.appcompat.widget.BackendResult;

import callbacks.Callbacks;

import io.reactivex.SingleEmitter;

import se.sollenia.model.mas2.adapter.tools.EinvoiceServiceAgreement;

public final class AgreementCallback extends Callbacks {
    public final SingleEmitter callback;
    public AgreementCallback(SingleEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(BackendResult response) {
        // A non-null error() goes to onError. Otherwise the agreements are delivered, and a null
        // payload notifies nothing.
        if (response.error() == null) {
            if (((EinvoiceServiceAgreement) response.first) != null) {
                this.callback.onSuccess(((EinvoiceServiceAgreement) response.first).agreements);
            }
        } else {
            this.callback.onError(response.error());
        }
    }
}
