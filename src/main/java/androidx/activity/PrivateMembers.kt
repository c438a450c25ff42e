package androidx.activity

/**
 * Reads, writes and calls a library object's private member by name, for the dispatcher kinds
 * (TaskDispatcher, ActionDispatcher, DispatchRunnable) that copy a library's own internals: Kotlin can't compile a call to
 * a Java class's private member from another class. Nothing in the app builds those kinds.
 */
internal fun Any.privateField(name: String): Any? = field(javaClass, name).get(this)

internal fun Any.setPrivateField(name: String, value: Any?) = field(javaClass, name).set(this, value)

internal fun Any.callPrivate(name: String, vararg args: Any?): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size }?.let {
            it.isAccessible = true
            return it.invoke(this, *args)
        }
        type = type.superclass
    }
    throw NoSuchMethodException(name)
}

private fun field(start: Class<*>, name: String): java.lang.reflect.Field {
    var type: Class<*>? = start
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}
