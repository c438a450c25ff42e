package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

/**
 * The program's own helper under this library package (not part of RxJava): [source] that hands
 * its value to [onSuccess] before passing it on, RxJava's doOnSuccess.
 */
public final class d_2<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Consumer<? super T> onSuccess;

    public d_2(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnSuccess<>(source, onSuccess).subscribe(observer);
    }
}
