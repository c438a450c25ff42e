package app.reactive

import io.reactivex.Single

/** The bunt that signing gives, as the interactor's single (AddPaymentInteractor.getFormState). */
typealias SignBunt<T> = Single<T>
