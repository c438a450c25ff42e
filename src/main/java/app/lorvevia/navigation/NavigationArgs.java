/*
 * Immutable value holder. The constructor takes dismissible before priority, unlike the field
 * order, so call sites must follow the parameter order.
 */
package app.lorvevia.navigation;

public final class NavigationArgs {
		public final String text;
		public final int priority;
		public final boolean dismissible;

    public NavigationArgs(
            final String text,
            final boolean dismissible,
            final int priority
    ) {
        this.text = text;
        this.priority = priority;
        this.dismissible = dismissible;
    }
}
