/*
 * Reads every cached task from the model's payments repository when called and returns them as an
 * Observable.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.Observable
import java.util.concurrent.Callable

class TasksCallable(private val model: PrivatePaymentsModelImpl) : Callable<Any> {
	override fun call(): Any {
		return Observable.fromIterable(model.paymentsRepository.taskCache.getAll())
	}
}
