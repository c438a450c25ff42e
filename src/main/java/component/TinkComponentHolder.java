/*
 * Lets its implementer hand out a TinkComponent to callers.
 */
package component;

public interface TinkComponentHolder {
    TinkComponent component();
}
