package io.reactivex.internal.operators.observable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * The program's own helper under this library package (not part of RxJava): each item of
 * [source] turned by [mapper], RxJava's map.
 */
public final class i_2<T, U> extends Observable<U> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends U> mapper;

    public i_2(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super U> observer) {
        new ObservableMap<T, U>(source, mapper).subscribe(observer);
    }
}
