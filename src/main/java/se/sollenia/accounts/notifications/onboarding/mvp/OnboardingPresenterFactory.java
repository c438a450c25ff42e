/*
 * Builds one of eight objects from four shared providers, chosen by caseId, like ProviderFactory
 * but with four constructor arguments. Each get() call resolves providerOne through providerFour
 * in that order. It casts each result to the chosen constructor's parameter type and returns a new
 * instance. With no create() shortcut, caseId always comes from the constructor; values 0 to 6
 * select a case, and anything else builds a SavingsDetailsPresenterImpl.
 */
package se.sollenia.accounts.notifications.onboarding.mvp;

import android.content.Context;

import app.core.BackendProvider;
import device.flag.BankIdInstallationChecker;
import support.lazy.LazyRepository;
import app.accountformat.FeatureController;
import inject.Provider;
import app.prefs.NotificationPrefs;
import app.prefs.SavingsPrefs;
import usecase.GetSessionUseCase;
import usecase.GetRoleUseCase;
import app.di2.ScopedProvider;

import se.sollenia.accounts.payments.details.old.receipt.mvp.SmeReceiptModel;
import se.sollenia.accounts.payments.details.tosend.privat.mvp.PrivateSendListPresenterImpl;
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenter;
import se.sollenia.accounts.payments.repository.PaymentsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.update.ProvidersUpdatePresenter;
import se.sollenia.core.app.aggregation.update.UpdateProvidersPresenterImpl;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderFlowUseCase;
import se.sollenia.corporate.basket.presentation.CorporateBasketViewModel;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.lib.domain.accounts.SyncP27AccountsUseCase;
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase;
import se.sollenia.login.carousel.mvp.LoginPresenterImpl;
import se.sollenia.login.carousel.mvp.LoginSessionSource;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.savings.details.mvp.SavingsDetailsModel;
import se.sollenia.savings.details.mvp.SavingsDetailsPresenterImpl;

public final class OnboardingPresenterFactory implements ScopedProvider {
    /**
     * All cases share the four providers, but a slot's required type changes per case: Context
     * comes first in case 2 and default, yet second in case 6.
     */
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider providerFour;

    // Selects which object get() builds.
    public final int caseId;

    /**
     * caseId is stored without checks; a case whose providers yield mismatched types fails only
     * when get() runs.
     */
    public OnboardingPresenterFactory(Provider providerOne, Provider providerTwo, Provider providerThree, Provider providerFour, int caseId) {
        this.caseId = caseId;
        this.providerOne = providerOne;
        this.providerTwo = providerTwo;
        this.providerThree = providerThree;
        this.providerFour = providerFour;
    }

    @Override
    public final Object get() {
        switch (caseId) {
            // providerFour must yield an OnboardingScreen here, for example the
            // NoOpOnboardingScreen that NoOpOnboardingScreenProvider creates.
            case 0:
                return new NotificationsOnboardingPresenterImpl(
                        (SebPreferences) providerOne.get(),
                        (NotificationPrefs) providerTwo.get(),
                        (PushMessagingManager) providerThree.get(),
                        (OnboardingScreen) providerFour.get());
            case 1:
                return new SmeReceiptModel(
                        (MasAdapter) providerOne.get(),
                        (BackendProvider) providerTwo.get(),
                        (EngineeringPreferences) providerThree.get(),
                        (GetP27AccountsUseCase) providerFour.get());
            case 2:
                return new PrivateSendListPresenterImpl(
                        (Context) providerOne.get(),
                        (SebPreferences) providerTwo.get(),
                        (EngineeringPreferences) providerThree.get(),
                        (PrivatePaymentsPresenter) providerFour.get());
            case 3:
                return new PaymentsRepository(
                        (LazyRepository) providerOne.get(),
                        (MasAdapter) providerTwo.get(),
                        (GetRoleUseCase) providerThree.get(),
                        (EngineeringPreferences) providerFour.get());
            case 4:
                return new UpdateProvidersPresenterImpl(
                        (ProvidersUpdatePresenter) providerOne.get(),
                        (FeatureController) providerTwo.get(),
                        (SebPreferences) providerThree.get(),
                        (GetSessionUseCase) providerFour.get());
            case 5:
                return new CorporateBasketViewModel(
                        (PaymentOrdersUseCase) providerOne.get(),
                        (PaymentOrderFlowUseCase) providerTwo.get(),
                        (SyncP27AccountsUseCase) providerThree.get(),
                        (GetP27AccountsUseCase) providerFour.get());
            // Context is read from providerTwo here, so a Context provider wired for case 2 or
            // default must move to the second slot for this case.
            case 6:
                return new LoginPresenterImpl(
                        (LoginSessionSource) providerOne.get(),
                        (Context) providerTwo.get(),
                        (EngineeringPreferences) providerThree.get(),
                        (BankIdInstallationChecker) providerFour.get());
            // Reached for any caseId other than 0 to 6, including negatives and values above 6.
            default:
                return new SavingsDetailsPresenterImpl(
                        (Context) providerOne.get(),
                        (EngineeringPreferences) providerTwo.get(),
                        (SavingsPrefs) providerThree.get(),
                        (SavingsDetailsModel) providerFour.get());
        }
    }
}
