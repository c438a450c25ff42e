package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.i_2

interface ClassFilter {
    /**
     * Returns true if the class represented by the [DeserializedClassDescriptor] and [i_2]
     * is accepted.
     */
    fun accept(classDescriptor: DeserializedClassDescriptor, annotated: i_2): Boolean

    /**
     * Accepts all classes
     */
    object AcceptAllFilter : ClassFilter {
        /**
         * Ignores both arguments.
         */
        override fun accept(classDescriptor: DeserializedClassDescriptor, annotated: i_2): Boolean =
            true
    }

    /**
     * Accepts only classes without the [SkipAnnotations.fqName] annotation
     */
    object AnnotationSkipFilter : ClassFilter {
        /**
         * The result is the negation of Q0 on the annotations for SkipAnnotations.fqName.
         */
        override fun accept(classDescriptor: DeserializedClassDescriptor, annotated: i_2): Boolean =
            !annotated.annotations.Q0(SkipAnnotations.fqName)
    }
}
