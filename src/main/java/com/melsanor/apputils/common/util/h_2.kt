package com.melsanor.apputils.common.util

import reflect.PropertyRef

/** A stored setting as the Java preference writers hold it: b(value, property) stores [value] through [write]. */
class h_2(private val write: (Any?) -> Unit) {
    fun b(value: Any?, @Suppress("UNUSED_PARAMETER") property: PropertyRef<Any?>) = write(value)
}
