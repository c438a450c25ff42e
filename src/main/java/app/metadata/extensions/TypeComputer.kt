/*
 * Maps a class identifier and an already computed type to the type to use; IdentityTypeComputer
 * passes the computed type through untouched.
 */
package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface TypeComputer {
    fun computeType(name: ClassId, computedType: SimpleType): SimpleType

    /**
     * Returns the computed type unchanged.
     */
    object IdentityTypeComputer : TypeComputer {
        override fun computeType(name: ClassId, computedType: SimpleType): SimpleType = computedType
    }
}
