// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package identity;

import hits.HitCompletion;
import pairs.IndexedPair;

/** Takes the answer to one identity hit. */
public final class IdentityResponseHandler {
    public final IdentityHitProcessor processor;
    public final IndexedPair hit;
    public final HitCompletion completion;

    public IdentityResponseHandler(IdentityHitProcessor processor, IndexedPair hit, HitCompletion completion) {
        this.processor = processor;
        this.hit = hit;
        this.completion = completion;
    }
}
