/*
 * Supplies extra constructors, functions for a given name, nested classes and supertypes for a
 * deserialized class descriptor, each as an untyped collection. EmptyMembersProvider answers every
 * lookup with an empty list, so a caller holding it adds nothing to the class.
 */
package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

interface SyntheticMembersProvider {
    /**
     * The result is Collection<*>, so a caller has to cast each element to the type it expects.
     */
    fun getConstructors(classDescriptor: DeserializedClassDescriptor): Collection<*>

    fun getFunctions(
        name: Name,
        classDescriptor: DeserializedClassDescriptor
    ): Collection<*>

    fun getNestedClasses(classDescriptor: DeserializedClassDescriptor): Collection<*>

    fun getSupertypes(classDescriptor: DeserializedClassDescriptor): Collection<*>

    /**
     * Empty members provider
     */
    object EmptyMembersProvider : SyntheticMembersProvider {
        override fun getConstructors(
            classDescriptor: DeserializedClassDescriptor
        ): Collection<*> = emptyList<Any?>()

        override fun getFunctions(
            name: Name,
            classDescriptor: DeserializedClassDescriptor
        ): Collection<*> = emptyList<Any?>()

        override fun getNestedClasses(
            classDescriptor: DeserializedClassDescriptor
        ): Collection<*> = emptyList<Any?>()

        override fun getSupertypes(classDescriptor: DeserializedClassDescriptor): Collection<*> =
            emptyList<Any?>()
    }
}
