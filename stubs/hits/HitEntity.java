// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package hits;

/** One stored hit: its JSON text. */
public final class HitEntity {
    public final String data;

    public HitEntity(String data) {
        this.data = data;
    }
}
