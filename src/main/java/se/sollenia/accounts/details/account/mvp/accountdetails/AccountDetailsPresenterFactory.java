/*
 * Creates one of eight types on demand from three injected providers, with the type chosen by an
 * index fixed at construction. get() calls each provider once, in the order first, second, third,
 * casts the results to the chosen constructor's parameter types, and returns a new instance on
 * every call. Index 0 builds the account details presenter from an AccountDetailsModel,
 * SebPreferences and an Android Context.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails;

import android.content.Context;

import analytics.SessionSource;

import app.core.BackendProvider;

import se.sollenia.accounts.payments.usecase.GetAccountsInfoUseCase;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.list.ManageProvidersModelImpl;
import se.sollenia.core.app.payment.accountpicker.AccountPickerModelImpl;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderFlowUseCase;
import se.sollenia.corporate.basket.domain.usecase.PaymentOrderStatusUseCase;
import se.sollenia.corporate.basket.domain.usecase.PollPaymentOrderCancellationStatusUseCase;
import se.sollenia.corporate.basket.presentation.order.details.PaymentOrderDetailsViewModel;
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase;
import se.sollenia.lib.domain.tink.GetProvidersUseCase;
import se.sollenia.lib.domain.tink.RemoveProviderUseCase;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.quicktransfer.mvp.QuickTransferInteractor;
import se.sollenia.quicktransfer.mvp.QuickTransferPresenter;
import se.sollenia.support.customerservice.guidedetails.mvp.GuideDetailsModelContract;
import se.sollenia.support.customerservice.guidedetails.mvp.GuideDetailsPresenter;

import app.util.BankHolidayCalendar;
import app.util.BankListLoader;

public final class AccountDetailsPresenterFactory implements app.di2.ScopedProvider {

    public final inject.Provider firstProvider;
    public final inject.Provider secondProvider;
    /**
     * Supplies the third constructor argument. Every branch uses all three providers, so this one
     * must always be able to supply a value.
     */
    public final inject.Provider thirdProvider;
    public final int switchIndex;

    public AccountDetailsPresenterFactory(inject.Provider first, inject.Provider second, inject.Provider third, int index) {
        this.switchIndex = index;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    // Builds the dependency selected by switchIndex from the three providers.
    @Override
    public final Object get() {
        int index = this.switchIndex;
        inject.Provider third = this.thirdProvider;
        inject.Provider second = this.secondProvider;
        inject.Provider first = this.firstProvider;
        // Whatever the index, exactly one branch runs, and every branch calls all three providers.
        switch (index) {
            case 0:
                return new AccountDetailsPresenterImpl((AccountDetailsModel) first.get(), (SebPreferences) second.get(), (Context) third.get());
            case 1:
                return new GetAccountsInfoUseCase((BackendProvider) first.get(), (GetP27AccountsUseCase) second.get(), (EngineeringPreferences) third.get());
            case 2:
                return new ManageProvidersModelImpl((RemoveProviderUseCase) first.get(), (GetConnectedProvidersUseCase) second.get(), (GetProvidersUseCase) third.get());
            case 3:
                return new AccountPickerModelImpl((MasAdapter) first.get(), (BackendProvider) second.get(), (BankListLoader) third.get());
            case 4:
                return new PaymentOrderDetailsViewModel((PollPaymentOrderCancellationStatusUseCase) first.get(), (PaymentOrderFlowUseCase) second.get(), (PaymentOrderStatusUseCase) third.get());
            case 5:
                return new GetConnectedProvidersUseCase((TinkProfileRepository) first.get(), (TinkUseCase) second.get(), (SessionSource) third.get());
            case 6:
                return new QuickTransferPresenter((BankHolidayCalendar) first.get(), (QuickTransferInteractor) second.get(), (SebPreferences) third.get());
            default:
                // Reached for index 7 and for every other index outside 0 to 6. The first two
                // values are unboxed from Integer and Boolean, so a provider returning null throws
                // NullPointerException here. For example, Integer 3 and Boolean.TRUE become the
                // int 3 and the boolean true.
                return new GuideDetailsPresenter(((Integer) first.get()).intValue(), ((Boolean) second.get()).booleanValue(), (GuideDetailsModelContract) third.get());
        }
    }
}
