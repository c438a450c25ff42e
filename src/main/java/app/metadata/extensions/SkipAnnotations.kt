package app.metadata.extensions

import kotlin.reflect.jvm.internal.impl.name.FqName

/** The annotation that marks a member as platform dependent, which ClassFilter.AnnotationSkipFilter skips. */
object SkipAnnotations {
    @JvmField
    val fqName: FqName = FqName("kotlin.internal.PlatformDependent")
}
