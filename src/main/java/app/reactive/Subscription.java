package app.reactive;

/**
 * Link between a {@link Subscriber} and the {@link Publisher} it subscribed to.
 */
public interface Subscription {

    /**
     * Signals demand for more elements.
     *
     * @param n the number of elements to request from the upstream {@code Publisher}
     */
    void request(long n);

    /**
     * Asks the {@link Publisher} to stop sending data.
     */
    void cancel();
}
