/*
 * Wires the payment screen's fragments. Each inject call assigns dependencies built from the app
 * services, the account use cases and the signing use cases. Both presenters are lazy, so nothing
 * is built until the first injection that needs them. Injecting AddPaymentFragment or
 * PaymentFormFragment first decides which of them creates formPresenter. The account pickers
 * instead get a fresh model and presenter on every injection.
 */
package addpayment

import app.accounts.di.AccountUseCases
import app.di.AppServices
import app.di.DomainComponentImpl
import se.sollenia.core.app.payment.accountpicker.AccountPickerModelImpl
import se.sollenia.core.app.payment.accountpicker.AccountPickerPresenterImpl
import se.sollenia.core.app.payment.accountpicker.AccountPickerReceiverFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerSenderFragment
import se.sollenia.core.app.payment.add.AddPaymentFragment
import se.sollenia.core.app.payment.add.AddPaymentInteractorImpl
import se.sollenia.core.app.payment.add.AddPaymentPresenter
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.form.PaymentFormPresenterImpl
import se.sollenia.core.app.payment.form.PaymentFormView
import se.sollenia.core.app.payment.form.RecipientRepositoryImpl
import se.sollenia.lib.domain.apiversioning.ShouldUseSaasSigningUseCase
import signing.SigningUseCases

/**
 * The payment screen's component, built from the app graph, the session's account use cases (whose
 * graph holds the repositories) and its signing use cases. The screen's presenter and the form's
 * presenter are made once and shared by the screen and its form.
 */
class AddPaymentComponentImpl(
    private val core: AppServices,
    private val accounts: AccountUseCases,
    private val signing: SigningUseCases,
    @Suppress("UNUSED_PARAMETER") app: AppServices,
) : AddPaymentComponent {

    /**
     * Built on first read, by presenter or by inject(PaymentFormFragment), whichever comes first;
     * every later read returns that same object.
     */
    internal val formPresenter: PaymentFormView by lazy {
        PaymentFormPresenterImpl(RecipientRepositoryImpl(core.masAdapter), core.sebPreferences, core.pushNotificationService, core.notificationService)
    }

    internal val presenter: AddPaymentPresenter by lazy {
        // Casts the use cases to DomainComponentImpl to reach its data component. Any other
        // AccountUseCases implementation makes the first read of presenter throw
        // ClassCastException.
        val repositories = (accounts as DomainComponentImpl).dataComponent
        val interactor = AddPaymentInteractorImpl(
            core.masAdapter,
            core.customerChatService,
            core.notificationService,
            repositories.getFutureEventsRepository(),
            core.application.featureController,
            ShouldUseSaasSigningUseCase(repositories.getApiVersioningRepository()),
            signing.pollSigningUseCase,
            signing.signingUseCase,
        )
        // Receives formPresenter, so the screen's presenter drives the same form object that the
        // form fragment is injected with.
        AddPaymentPresenter(interactor, formPresenter, core.engineeringPreferences)
    }

    override fun inject(fragment: AddPaymentFragment) {
        fragment.preferences = core.sebPreferences
        fragment.presenter = presenter
    }

    /**
     * Each injection builds a new model and presenter, so the sender and receiver pickers share no
     * state, unlike the lazy presenters above.
     */
    override fun inject(fragment: AccountPickerSenderFragment) {
        fragment.presenter = AccountPickerPresenterImpl(AccountPickerModelImpl(core.masAdapter, core.customerChatService, core.notificationService), core.sebPreferences)
    }

    override fun inject(fragment: AccountPickerReceiverFragment) {
        fragment.presenter = AccountPickerPresenterImpl(AccountPickerModelImpl(core.masAdapter, core.customerChatService, core.notificationService), core.sebPreferences)
    }

    override fun inject(fragment: PaymentFormFragment) {
        fragment.presenter = formPresenter
        fragment.bankDaysProvider = core.pushNotificationService
        fragment.preferences = core.sebPreferences
    }
}
