/*
 * Adapts one Kotlin lambda to RxJava's Predicate, Function and Consumer at once, and each method
 * runs the same action whatever the variant.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FunctionAdapter(private val variant: Int, private val action: (Any?) -> Any?) : Predicate<Any?>, Function<Any?,Any?>, Consumer<Any?> {
	/**
	 * The action must return a Boolean here, or the cast throws.
	 */
	override fun test(t: Any): Boolean = action.invoke(t) as Boolean

	override fun apply(t: Any): Any? = when (variant) {
		1 -> action.invoke(t)
		else -> action.invoke(t)
	}

	override fun accept(t: Any?) {
		when (variant) {
			0 -> action.invoke(t)
			else -> action.invoke(t)
		}
	}
}
