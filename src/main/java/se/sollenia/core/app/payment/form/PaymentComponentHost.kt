package se.sollenia.core.app.payment.form

/** A fragment that shows the payment form and hands out the component that injects it. */
interface PaymentComponentHost {
    val paymentComponent: PaymentFormInjector

    /** Injects the payment form's presenter. */
    interface PaymentFormInjector {
        fun inject(fragment: PaymentFormFragment)
    }
}
