/*
 * An interface extending k0_2 that adds one accessor returning an m_2 class structure.
 */
package app.kotlin.reflect;

import kotlin.reflect.jvm.internal.impl.descriptors.k0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.m_2;

public interface RuntimeClassHolder extends k0_2 {

    m_2 getClassStructure();
}
