package io.reactivex.internal.operators.single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * The program's own helper under this library package (not part of RxJava): [source]'s value
 * turned by [mapper], RxJava's map.
 */
public final class h_2<T, R> extends Single<R> {
    private final SingleSource<? extends T> source;
    private final Function<? super T, ? extends R> mapper;

    public h_2(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        new SingleMap<T, R>(source, mapper).subscribe(observer);
    }
}
