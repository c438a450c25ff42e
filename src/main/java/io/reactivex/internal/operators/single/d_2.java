package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The program's own helper under this library package (not part of RxJava): [source] that hands
 * its subscription to [onSubscribe] as it starts, RxJava's doOnSubscribe (FileContentPresenter's
 * consumer takes the Disposable; the value passes on to the observer).
 */
public final class d_2<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Consumer<? super Disposable> onSubscribe;

    public d_2(SingleSource<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        new SingleDoOnSubscribe<>(source, onSubscribe).subscribe(observer);
    }
}
