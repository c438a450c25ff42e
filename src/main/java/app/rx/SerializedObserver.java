/*
 * Wraps a downstream ActivityTimer so that signals arriving from several threads reach it one at a
 * time. A caller that finds an emission in progress leaves its signal in the queue, and the thread
 * holding emitting drains the queue before releasing the flag. Once done is set, later signals are
 * dropped, or sent to RxJavaPlugins in the case of errors. onSubscribe must come first, because
 * onNext and dispose dereference upstream.
 */
package app.rx;

import disposable.BgPgResult;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

import plugins.RxJavaPlugins;

import reactive.ActivityTimer;

public final class SerializedObserver<T> implements ActivityTimer<T>, BgPgResult {
    public final ActivityTimer<? super T> downstream;
    public BgPgResult upstream;
    /**
     * emitting and queue are read and written only under this lock; done is volatile so that the
     * unlocked fast-path checks see it.
     */
    public boolean emitting;
    public AppendOnlyLinkedArrayList<Object> queue;
    public volatile boolean done;

    public SerializedObserver(ActivityTimer<? super T> actualObserver) {
        downstream = actualObserver;
    }

    @Override
    public final void onSubscribe(BgPgResult d) {
        // validate accepts d only when no upstream is set yet; a second subscription is disposed
        // and reported instead.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(T t) {
        if (done) {
            return;
        }
        // A null value cancels upstream and becomes a NullPointerException through onError, so
        // downstream never receives null.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            // Checked again under the lock, because another thread may have set done after the
            // unlocked read.
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>();
                    queue = q;
                }
                q.c(t);
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);
        // Drain notifications queued by other callers while this one was emitting
        while (true) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            // accept replays the drained batch to downstream and returns true on a terminal event.
            // emitting then stays true, so no later signal is emitted.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
        } else {
            boolean reportError;
            synchronized (this) {
                if (done) {
                    reportError = true;
                } else {
                    done = true;
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>();
                            queue = q;
                        }
                        q.a[0] = NotificationLite.error(t);
                        return;
                    }

                    // No emission is in progress, so this thread claims emitting and delivers the
                    // error itself. done was set first, so signals that race with it are dropped
                    // or rerouted.
                    reportError = false;
                    emitting = true;
                }
            }
            if (reportError) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // While another thread is emitting, completion is queued for that thread to deliver,
            // and done is not set on this path.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>();
                    queue = q;
                }
                q.c(NotificationLite.COMPLETE);
                return;
            }
            done = true;
            emitting = true;
        }
        // Called outside the lock, like onNext, so downstream code never runs while this monitor
        // is held.
        downstream.onComplete();
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }
}
