/*
 * A second one-argument Kotlin function type from P to R, adding nothing.
 */
package app.locks;

import kotlin.jvm.functions.Function1;

public interface StorageFunction<P, R> extends Function1<P, R> {
}
