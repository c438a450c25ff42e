package addpayment

import se.sollenia.core.app.payment.accountpicker.AccountPickerReceiverFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerSenderFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.form.PaymentComponentHost

/** Injects the payment screen, its form and the account pickers it opens. */
interface AddPaymentComponent : PaymentComponentHost.PaymentFormInjector {
    fun inject(fragment: AddPaymentFragment)

    fun inject(fragment: AccountPickerSenderFragment)

    fun inject(fragment: AccountPickerReceiverFragment)
}
