package app.reactive;

/**
 * Receives the signals of a {@link Publisher}.
 *
 * @param <T> the type of element signaled.
 */
public interface Subscriber<T> {

    /**
     * Called with the {@link Subscription} that controls the source of data emission.
     *
     * @param s {@link Subscription} that allows controlling the source of data emission.
     */
    void onSubscribe(Subscription s);

    /**
     * Data notification sent by the {@link Publisher}.
     *
     * @param t the element signaled
     */
    void onNext(T t);

    /**
     * Failed terminal state.
     *
     * @param t the throwable signaled
     */
    void onError(Throwable t);

    /**
     * Successful terminal state.
     */
    void onComplete();
}
