/*
 * Wires the P27 payment screen, its form and its two account pickers by setting each fragment's
 * presenter and preferences fields directly. The payment screen and the form share one
 * AddPaymentComponentImpl built at construction. Each picker injection builds a fresh picker model
 * and presenter, so the two pickers share no presenter state.
 */
package injection

import app.accounts.di.AccountUseCases
import app.di.AppServices
import appdi.AppGraph
import addpayment.AddPaymentComponentImpl
import se.sollenia.core.app.payment.accountpicker.p27.receiver.P27ReceiverAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.sender.P27SenderAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.sender.P27SenderPickerPresenter
import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerPresenter
import se.sollenia.core.app.payment.accountpicker.v27.P27AccountPickerModelImpl
import se.sollenia.core.app.payment.add.p27.P27AddPaymentFragment
import se.sollenia.core.app.payment.form.PaymentFormFragment
import signing.SigningUseCases

/**
 * The P27 payment screen's component: its presenter and form as the payment component builds them,
 * and the P27 pickers' presenters over the session's accounts and cards.
 */
class AccountPickerComponentImpl(
    private val mainAppComponent: AppServices,
    private val dataComponent: AccountUseCases,
    networkComponent: SigningUseCases,
    @Suppress("UNUSED_PARAMETER") appGraph: AppGraph,
) : AccountPickerComponent {

    /**
     * mainAppComponent fills both the first and the fourth argument, so those two roles come from
     * the same services object.
     */
    private val payment = AddPaymentComponentImpl(mainAppComponent, dataComponent, networkComponent, mainAppComponent)

    /**
     * Each call builds a new model from the adapter, the notification service and the
     * accounts-and-cards use case.
     */
    private fun model() = P27AccountPickerModelImpl(
        mainAppComponent.masAdapter,
        mainAppComponent.notificationService,
        dataComponent.accountsAndCardsUseCase,
    )

    override fun inject(fragment: P27AddPaymentFragment) {
        fragment.presenter = payment.presenter
        fragment.preferences = mainAppComponent.sebPreferences
    }

    override fun inject(fragment: P27SenderAccountPickerFragment) {
        // The sender picker gets its own presenter subclass, while the receiver picker gets the
        // base P27AbsAccountPickerPresenter.
        fragment.presenter = P27SenderPickerPresenter(model())
        fragment.preferences = mainAppComponent.sebPreferences
    }

    override fun inject(fragment: P27ReceiverAccountPickerFragment) {
        fragment.presenter = P27AbsAccountPickerPresenter(model())
        fragment.preferences = mainAppComponent.sebPreferences
    }

    override fun inject(fragment: PaymentFormFragment) = payment.inject(fragment)
}
