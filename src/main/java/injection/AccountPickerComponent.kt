package injection

import se.sollenia.core.app.payment.accountpicker.p27.receiver.P27ReceiverAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.sender.P27SenderAccountPickerFragment
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.PaymentComponentHost

/** Injects the P27 payment screen, its form and the account pickers it opens. */
interface AccountPickerComponent : PaymentComponentHost.PaymentFormInjector {
    fun inject(fragment: P27AddPaymentFragment)

    fun inject(fragment: P27SenderAccountPickerFragment)

    fun inject(fragment: P27ReceiverAccountPickerFragment)
}
