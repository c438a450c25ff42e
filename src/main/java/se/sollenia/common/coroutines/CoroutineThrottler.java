/*
 * Runs a CategoryClickHandler through a coroutine block after a delay that may be left at its
 * default. The throttler instance is passed into that block, and it holds a mutex and two job
 * fields as state shared by all calls on that instance.
 */
package se.sollenia.common.coroutines;

import gb.CategoryClickHandler;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.e1_2;
import kotlinx.coroutines.sync.MutexImpl;

import util.ContextUtils;

public final class CoroutineThrottler {
    public e1_2 pendingJob;
    public e1_2 runningJob;
    public final MutexImpl mutex = kotlinx.coroutines.internal.ModelHelpers.newMutex();
    /**
     * Static form with the receiver first and a defaults bitmask last. For example, mask 2 with
     * delay 500 runs with delay 0, while mask 0 keeps 500.
     */
    public static Object throttle(CoroutineThrottler coroutineThrottler, long delayMillis, CategoryClickHandler categoryClickHandler, Continuation continuation, int defaultsMask) {
        // Bit 2 of the mask means the delay argument was left at its default
        long effectiveDelay = (defaultsMask & 2) != 0 ? 0L : delayMillis;
        // Dereferences the throttler, so a null instance throws NullPointerException here, before
        // any block is built.
        coroutineThrottler.getClass();
        // Passes the caller's own context, so the block's result, or a suspension marker, comes
        // back to the caller unchanged.
        return ContextUtils.withContext(continuation.getContext(), new CoroutineThrottler$throttle$2(false, coroutineThrottler, categoryClickHandler, effectiveDelay, null), continuation);
    }
}
