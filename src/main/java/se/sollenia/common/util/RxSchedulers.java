/*
 * Wraps an RxJava create callback into a Completable or a Single. Both methods build the same
 * chain: create, then subscribeOn, then observeOn, with each scheduler taken from
 * SchedulerProvider.scheduler().
 */
package se.sollenia.common.util;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.Scheduler;
import scheduling.SchedulerProvider;

public final class RxSchedulers {
    public static CompletableObserveOn scheduleCompletable(final CompletableOnSubscribe callback) {
        CompletableCreate source = new CompletableCreate(callback);
        // The provider is asked separately for the subscribe and observe schedulers. If it returns
        // the same one, work and delivery share it.
        Scheduler subscribeScheduler = SchedulerProvider.scheduler();
        // The callback runs on this scheduler only once a subscriber attaches; nothing runs before
        // then.
        CompletableSubscribeOn subscribed = new CompletableSubscribeOn(source, subscribeScheduler);
        Scheduler observeScheduler = SchedulerProvider.scheduler();
        // observeOn sits outermost, so completion or error reaches the subscriber on the observe
        // scheduler.
        return new CompletableObserveOn(subscribed, observeScheduler);
    }

    /**
     * Same chain as scheduleCompletable, ending in one value or an error instead of plain
     * completion.
     */
    public static <T> SingleObserveOn<T> scheduleSingle(final SingleOnSubscribe<T> callback) {
        SingleCreate<T> source = new SingleCreate<>(callback);
        Scheduler subscribeScheduler = SchedulerProvider.scheduler();
        SingleSubscribeOn<T> subscribed = new SingleSubscribeOn<>(source, subscribeScheduler);
        Scheduler observeScheduler = SchedulerProvider.scheduler();
        return new SingleObserveOn<>(subscribed, observeScheduler);
    }
}
