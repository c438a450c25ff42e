package com.melsanor.apputils.botshin

import com.squareup.moshi.JsonAdapter

/**
 * A [JsonAdapter] whose string representation is the given name.
 */
abstract class NamedJsonAdapter<T : Any>(private val toString: String) : JsonAdapter<T>() {
    /**
     * Returns the name passed to the constructor, so the adapter appears under that name wherever
     * it is printed.
     */
    override fun toString() = toString
}
