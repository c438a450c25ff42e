/*
 * One static, final Object created when the class loads and shared by all code that refers to
 * LOCK.
 */
package app.util.sync;

public final class LockHolder {
    public static final Object LOCK = new Object();
}
