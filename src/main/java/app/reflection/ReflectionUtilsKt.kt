package app.reflection

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

import kotlin.jvm.internal.f
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.q

import reflection.KFunctionRef
import reflection.KProperty
import reflection.KTypeRef

/**
 * The safe cast returns null rather than throwing when the resolved member is not a Constructor.
 */
@Suppress("UNCHECKED_CAST")
fun <T> KFunctionRef<T>.javaConstructor(): Constructor<T>? = q.a(this)?.x()?.m() as? Constructor<T>

fun KProperty<*>.javaField(): Field? = q.c(this)?.let { it.D.value as Field? }

fun KProperty<*>.javaGetter(): Method? = getter.javaMethod()

fun KFunctionRef<*>.javaMethod(): Method? = q.a(this)?.x()?.m() as? Method

/**
 * The impl's own type is consulted only when the receiver is a KTypeImpl. The first non-null result
 * wins: the impl's own type, then the reference's, then a computed one.
 */
fun KTypeRef.javaType(): Type {
    val type = (this as? KTypeImpl)?.e()
    if (type != null) return type
    // Fall back to the type reference's own Java type before computing one
    if (this is f) {
        val referenceType = (this as f).e()
        if (referenceType != null) return referenceType
    }
    return kotlin.reflect.a_2.b(this, false)
}
