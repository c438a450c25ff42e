package se.sollenia.core.app.payment.add

/** The submitted task's tracking (kind 0 of [AnalyticsTrackingRunnable]) under the name AddPaymentPresenter uses. */
typealias TaskSubmittedAction = AnalyticsTrackingRunnable
