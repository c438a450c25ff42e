package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedSimpleFunctionDescriptor

interface ClassFilter {
    /**
     * Returns true if the class represented by the [DeserializedClassDescriptor] and [DeserializedSimpleFunctionDescriptor]
     * is accepted.
     */
    fun accept(classDescriptor: DeserializedClassDescriptor, annotated: DeserializedSimpleFunctionDescriptor): Boolean

    /**
     * Accepts all classes
     */
    object AcceptAllFilter : ClassFilter {
        /**
         * Ignores both arguments.
         */
        override fun accept(classDescriptor: DeserializedClassDescriptor, annotated: DeserializedSimpleFunctionDescriptor): Boolean =
            true
    }

    /**
     * Accepts only classes without the [SkipAnnotations.fqName] annotation
     */
    object AnnotationSkipFilter : ClassFilter {
        /**
         * The result is the negation of hasAnnotation on the annotations for SkipAnnotations.fqName.
         */
        override fun accept(classDescriptor: DeserializedClassDescriptor, annotated: DeserializedSimpleFunctionDescriptor): Boolean =
            !annotated.annotations.hasAnnotation(SkipAnnotations.fqName)
    }
}
