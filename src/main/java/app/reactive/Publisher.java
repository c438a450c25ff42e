package app.reactive;

/**
 * Source of elements that are delivered to a {@link Subscriber}.
 *
 * @param <T> the type of element signaled.
 */
public interface Publisher<T> {

    /**
     * Attaches the given {@link Subscriber} to this {@link Publisher}.
     *
     * @param s the {@link Subscriber} that will consume signals from this {@link Publisher}
     */
    void subscribe(Subscriber<? super T> s);
}
