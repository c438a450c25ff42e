// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package hits;

/** Settles one hit of [queue]: a handled hit leaves the store; either way the queue stops running. */
public final class HitCompletion {
    public final PendingHitQueue queue;
    public final int kind;
    public final HitEntity entity;

    public HitCompletion(PendingHitQueue queue, int kind, HitEntity entity) {
        this.queue = queue;
        this.kind = kind;
        this.entity = entity;
    }

    public void complete(boolean handled) {
        if (handled) queue.store.remove(entity);
        queue.running.set(false);
    }
}
