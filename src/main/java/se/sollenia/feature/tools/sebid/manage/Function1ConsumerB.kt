/*
 * Adapts a Kotlin function to an RxJava Consumer for calls that expect one; any result the
 * callback returns is discarded.
 */
package se.sollenia.feature.tools.sebid.manage

import io.reactivex.functions.Consumer

// Every [kind] forwards the value to [callback].
class Function1ConsumerB(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {

        when (kind) {
            0 -> callback(value)
            else -> callback(value)
        }
    }
}
