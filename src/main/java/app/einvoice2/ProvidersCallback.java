/*
 * Turns a callback's items result into one Single signal after unregistering itself from
 * Dispatcher.Registry: the error if there is one, else the items; when both are null the emitter
 * gets nothing.
 */
package app.einvoice2;

import callbacks.Callbacks;
import app.model.mas.ItemsWithError;

import masapi.Dispatcher;

import io.reactivex.SingleEmitter;

public final class ProvidersCallback extends Callbacks {
    public final SingleEmitter callback;
    public ProvidersCallback(SingleEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void onItems(ItemsWithError result) {
        Dispatcher.Registry.unregister(this);
        if (result.error != null) {
            this.callback.onError(result.error);
        } else if (result.items != null) {
            this.callback.onSuccess(result.items);
        }
    }
}
