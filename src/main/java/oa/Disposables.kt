package oa

// The program's names for RxJava's disposable types (DisposableHelper holds them): they are
// RxJava's own types.

/** A resource that can be disposed. */
typealias BgPgResult = io.reactivex.disposables.Disposable

/** A container of disposables that disposes them when it is cleared. */
typealias DisposableContainer = io.reactivex.disposables.CompositeDisposable
