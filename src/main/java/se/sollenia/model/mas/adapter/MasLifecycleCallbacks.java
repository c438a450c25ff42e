/*
 * Callbacks for subscribing and unsubscribing a MasService signal adapter, plus activation and
 * deactivation.
 */
package se.sollenia.model.mas.adapter;

import app.mas.request.MasService;

public interface MasLifecycleCallbacks {
    void onSubscribe(MasService.SignalAdapter it);
    void onUnsubscribe(MasService.SignalAdapter it);
    void onActivate();
    void deactivate();
}
