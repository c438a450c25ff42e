package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;

/**
 * The program's own helper under this library package (not part of RxJava): [source] that runs
 * [onFinally] once it ends or is disposed, RxJava's doFinally.
 */
public final class a_2<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Action onFinally;

    public a_2(SingleSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoFinally<>(source, onFinally).subscribe(observer);
    }
}
