/*
 * Builds one of seven objects on demand from three injected providers, with the credit card
 * details presenter at index 0. The index is fixed per instance, and each get resolves its
 * providers and constructs a new object, so nothing is cached. The static factory pins the index
 * to 3, so the instances it makes always build web agreement sign presenters.
 */
package se.sollenia.accounts.details.creditcard.details.mvp;

import android.content.Context;

import shared.EInvoiceErrorHandler;
import shared.EInvoiceResultHandler;

import kotlinx.coroutines.CoroutineDispatcher;

import app.di2.ScopedProvider;
import inject.Provider;

import app.core.BackendProvider;
import app.lordavan.LordaVanTargeting;
import config.AppConfig;

import se.sollenia.accounts.info.p27.mvp.ExternalAccountInfoModelImpl;
import se.sollenia.accounts.repository.AccountsRepository;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.misc.webagreement.WebAgreementSignPresenter;
import se.sollenia.core.app.misc.webagreement.WebAgreementStatusView;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.corporate.basket.domain.usecase.PollPaymentOrderCancellationStatusUseCase;
import se.sollenia.lib.data.repositories.paymentsorders.PaymentOrdersRepository;
import se.sollenia.lib.domain.model.tink.ExternalAccount;
import se.sollenia.lib.domain.tink.ExternalAccountDetailsUseCase;
import se.sollenia.lib.domain.tink.ExternalAccountsUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.savings.overview.repository.SavingsRepository;

public final class CreditCardDetailsProvider implements ScopedProvider {
   /**
    * Cases 0 to 5 are named; any other value, including 6 or a negative, builds a savings
    * repository.
    */
   public final int index;
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;

   public CreditCardDetailsProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int index) {
      this.index = index;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   /**
    * For example, create(a, b, c).get() resolves a, b and c as the result handler, error handler
    * and status view of a web agreement sign presenter.
    */
   public static CreditCardDetailsProvider create(Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
      return new CreditCardDetailsProvider(firstProvider, secondProvider, thirdProvider, 3);
   }

   @Override
   public Object get() {
      // The cases are out of numeric order, but each one returns, so their order has no effect.
      int caseIndex = this.index;
      Provider third = this.thirdProvider;
      Provider second = this.secondProvider;
      Provider first = this.firstProvider;
      switch(caseIndex) {
      default:
         return new SavingsRepository((MasAdapter)first.get(), (BackendProvider)second.get(), (AppConfig)third.get());
      case 2:
         return new AccountsRepository((MasAdapter)first.get(), (SebPreferences)second.get(), (BackendProvider)third.get());
      case 4:
         // The providers are resolved first, second, third, but the constructor takes them in
         // reverse: context, engineering preferences, then SebPreferences.
         SebPreferences sebPreferences = (SebPreferences)first.get();
         EngineeringPreferences engineeringPreferences = (EngineeringPreferences)second.get();
         Context context = (Context)third.get();
         return new LordaVanTargeting(context, engineeringPreferences, sebPreferences);
      case 3:
         return new WebAgreementSignPresenter((EInvoiceResultHandler)first.get(), (EInvoiceErrorHandler)second.get(), (WebAgreementStatusView)third.get());
      case 1:
         return new ExternalAccountInfoModelImpl((ExternalAccountsUseCase)first.get(), (ExternalAccountDetailsUseCase)second.get(), (ExternalAccount)third.get());
      case 0:
         // The presenter is constructed before the third provider is resolved, so an exception
         // there discards a presenter that was already built.
         CreditCardDetailsPresenterImpl presenter = new CreditCardDetailsPresenterImpl((CreditCardDetailsInteractor)first.get(), (Context)second.get());
         // the engineering preferences are resolved but not passed on
         third.get();
         return presenter;
      case 5:
         return new PollPaymentOrderCancellationStatusUseCase((Context)first.get(), (PaymentOrdersRepository)second.get(), (CoroutineDispatcher)third.get());
      }
   }
}
