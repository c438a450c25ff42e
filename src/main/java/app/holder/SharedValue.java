package app.holder;

/** The value that SharedHolder creates once and every caller shares; it carries no state of its own. */
public final class SharedValue {
}
