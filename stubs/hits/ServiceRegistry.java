// Stand-in for the analytics SDK's identity-hit internals (see README, Stand-ins): only the members the app's
// copy of the identity hit queue (androidx.activity.TaskDispatcher kind 7, which nothing builds) calls; it sends nothing anywhere.
package hits;

/** The SDK's services; its network sends nothing (analytics is not rebuilt). */
public final class ServiceRegistry {
    public final Network network = (request, handler) -> { };

    public interface Network {
        void connect(OutboundRequest request, Object handler);
    }

    public static final class Holder {
        public static final ServiceRegistry instance = new ServiceRegistry();

        private Holder() {
        }
    }
}
