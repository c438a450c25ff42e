package component

import addpayment.AddPaymentComponent
import se.sollenia.core.app.payment.form.PaymentComponentHost

/** The payment screen that owns the component its form and account pickers are injected by. */
interface ComponentOwner : PaymentComponentHost {
    val component: AddPaymentComponent

    override fun getPaymentComponent(): PaymentComponentHost.PaymentFormInjector = component
}
