// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package hits;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stored hits sent one at a time by [processor]; [running] is set while one is under way. */
public final class PendingHitQueue {
    public final Queue<HitEntity> store;
    public final Object processor;
    public final AtomicBoolean running = new AtomicBoolean(false);

    public PendingHitQueue(Queue<HitEntity> store, Object processor) {
        this.store = store;
        this.processor = processor;
    }
}
