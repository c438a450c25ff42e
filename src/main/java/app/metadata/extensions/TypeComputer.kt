package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.types.c0_2
import names.QualifiedName

interface TypeComputer {
    /**
     * Receives the type computed so far for name and returns the type to use.
     */
    fun computeType(name: QualifiedName, computedType: c0_2): c0_2

    /**
     * Returns the computed type unchanged.
     */
    object IdentityTypeComputer : TypeComputer {
        override fun computeType(name: QualifiedName, computedType: c0_2): c0_2 = computedType
    }
}
