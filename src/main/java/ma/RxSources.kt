package ma

/** RxJava's Observable, whose factories (fromIterable) the presenters call under this name. */
typealias RxObservable<T> = io.reactivex.Observable<T>
