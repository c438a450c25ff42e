package link;

/**
 * One end of a two-way link between a backend adapter's part and its listener (or a view and its
 * presenter). Each end holds the other as its opposite; linking sets both sides, unlinking clears
 * both and runs each side's {@link #clearState()} hook.
 *
 * @param <T> the type of the end this one links to; the opposite is kept untyped and the
 *            implementations cast it, so a wrong end throws ClassCastException
 */
public interface Link<T> {

    /** The end this one is linked to, or null. */
    Object getOpposite();

    void setOpposite(Object opposite);

    /** Runs when this end is unlinked, once its opposite is cleared. */
    void clearState();

    /** Links this end and {@code opposite} to each other; see {@link DispatchUtils#linkOpposite}. */
    default void linkOpposite(Link<?> opposite, boolean reset) {
        DispatchUtils.linkOpposite(this, opposite, reset);
    }

    /** Clears this end and its opposite; see {@link DispatchUtils#unlink}. */
    default void unlink() {
        DispatchUtils.unlink(this);
    }

    final class DispatchUtils {
        private DispatchUtils() {
        }

        /**
         * Links two ends to each other. With reset, each end is first unlinked from the end it
         * was linked to, so that no third end still points at either of them.
         */
        public static void linkOpposite(Link<?> end, Link<?> opposite, boolean reset) {
            if (reset) {
                if (end.getOpposite() != null) {
                    unlink(end);
                }
                if (opposite.getOpposite() != null) {
                    unlink(opposite);
                }
            }
            end.setOpposite(opposite);
            opposite.setOpposite(end);
        }

        /**
         * Clears both ends of the link that {@code end} holds. The opposite is cleared only while
         * it still points back at {@code end}; each cleared end runs its clearState hook.
         */
        public static void unlink(Link<?> end) {
            Object opposite = end.getOpposite();
            end.setOpposite(null);
            if (opposite instanceof Link && ((Link<?>) opposite).getOpposite() == end) {
                ((Link<?>) opposite).setOpposite(null);
                ((Link<?>) opposite).clearState();
            }
            end.clearState();
        }
    }
}
