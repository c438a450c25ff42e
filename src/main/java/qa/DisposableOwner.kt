package qa

/** The program's name for RxJava's interface of a disposable container (add, remove, delete). */
typealias DisposableOwner = io.reactivex.internal.disposables.DisposableContainer
