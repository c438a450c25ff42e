/*
 * Callback contract for objects that are activated and deactivated and that have MasSignals signal
 * receiver adapters attached and detached.
 */
package api.requests;

public interface ActivationListener {
    void activate();

    void attach(MasSignals.SignalReceiverAdapter signalReceiverAdapter);

    void deactivate();

    void detach(MasSignals.SignalReceiverAdapter signalReceiverAdapter);
}
