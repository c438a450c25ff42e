// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package pairs;

/** Two values with the index of their kind. */
public final class IndexedPair {
    public final Object first;
    public final int index;
    public final Object second;

    public IndexedPair(Object first, int index, Object second) {
        this.first = first;
        this.index = index;
        this.second = second;
    }
}
