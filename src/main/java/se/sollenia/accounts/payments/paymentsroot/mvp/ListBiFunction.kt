/*
 * Wraps a two-argument lambda as an RxJava BiFunction whose null result throws
 * NullPointerException.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.functions.BiFunction

class ListBiFunction(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?,Any?,Any?> {
	override fun apply(t1: Any, t2: Any): Any {
		return function.invoke(t1,t2)!!
	}
}
