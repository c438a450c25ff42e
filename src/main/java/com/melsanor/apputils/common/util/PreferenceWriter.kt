package com.melsanor.apputils.common.util

import reflect.PropertyRef

/** A stored setting as the Java preference writers hold it: store(value, property) stores [value] through [write]. */
class PreferenceWriter(private val write: (Any?) -> Unit) {
    fun store(value: Any?, @Suppress("UNUSED_PARAMETER") property: PropertyRef<Any?>) = write(value)
}
