/*
 * Abstract base whose EmptyPlaceholder subtype is exposed as one shared static instance.
 */
package app.placeholder;

public abstract class Placeholder {

    public static final class EmptyPlaceholder extends Placeholder {
        public static final app.placeholder.Placeholder.EmptyPlaceholder instance = new app.placeholder.Placeholder.EmptyPlaceholder();
    }
}
