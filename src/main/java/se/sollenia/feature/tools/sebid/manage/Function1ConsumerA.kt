/*
 * Wraps a Kotlin function as an RxJava Consumer, so a lambda can go where Consumer is needed;
 * whatever the callback returns is dropped.
 */
package se.sollenia.feature.tools.sebid.manage

import io.reactivex.functions.Consumer

// Every [kind] forwards the value to [callback].
class Function1ConsumerA(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {

        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            else -> callback(value)
        }
    }
}
