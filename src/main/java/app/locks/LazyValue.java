/*
 * Another no-argument Kotlin function type over T, with no extra members.
 */
package app.locks;

import kotlin.jvm.functions.Function0;

public interface LazyValue<T> extends Function0<T> {
}
