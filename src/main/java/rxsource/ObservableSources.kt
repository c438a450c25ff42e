package rxsource

/** RxJava's Observable, whose factories (fromIterable) SmeAddFilesModel calls under this name. */
typealias ObservableSources<T> = io.reactivex.Observable<T>
