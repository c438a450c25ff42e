/*
 * Adapts a Kotlin lambda to an RxJava Consumer; every variant runs the same action and drops its
 * result.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.functions.Consumer

class ConsumerAdapter(private val variant: Int, private val action: (Any?) -> Any?) : Consumer<Any?> {
	override fun accept(t: Any?) {
		when (variant) {
			0 -> action.invoke(t)
			1 -> action.invoke(t)
			else -> action.invoke(t)
		}
	}
}
