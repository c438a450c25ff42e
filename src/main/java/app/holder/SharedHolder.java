/*
 * Holds one SharedValue in a static field, created once when this class is initialized.
 */
package app.holder;

public final class SharedHolder {
    public static final SharedValue sharedInstance = new SharedValue();
}
