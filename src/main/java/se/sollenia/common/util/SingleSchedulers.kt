package se.sollenia.common.util

import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleObserveOn

/** A single that runs [callback] as RxSchedulers.scheduleSingle schedules it. */
fun <T> createScheduledSingle(callback: SingleOnSubscribe<T>): SingleObserveOn<T> = RxSchedulers.scheduleSingle(callback)
