package se.sollenia.accounts.payments.paymentsroot.mvp

/** The company payments' model contract (SMEPaymentsModelImpl), under the name its presenter's steps read it by. */
typealias SMEPaymentsModel = PrivatePaymentsPresenterBase
