/*
 * Singleton registered as protected_static, passing true to its superclass; b() yields protected
 * followed by an inline protected static comment, and c() returns v0_2.g_2.c.
 */
package app.descriptors2;

import kotlin.reflect.jvm.internal.impl.descriptors.v0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2;

public final class ProtectedStaticVisibility extends w0_2 {

    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    public ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public final String b() {
        return "protected/*protected static*/";
    }

    @Override
    public final w0_2 c() {
        return v0_2.g_2.c;
    }
}
