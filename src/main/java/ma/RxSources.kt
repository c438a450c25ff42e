package ma

// The program's names for RxJava's source types that its mapping functions hand back
// (SwitchFunction, SwitchConsumer, FunctionAdapter and PresenterLambdaAdapter cast their lambdas'
// results to them): they are RxJava's own types.

/** What a mapper to a Completable returns (the callers name it without a type argument). */
typealias o_2 = io.reactivex.CompletableSource

/** RxJava's Observable, whose factories (fromIterable) the presenters call under this name. */
typealias RxObservable<T> = io.reactivex.Observable<T>
