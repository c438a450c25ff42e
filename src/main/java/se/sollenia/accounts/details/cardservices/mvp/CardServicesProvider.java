/*
 * Builds one of nine unrelated objects on demand from three injected providers, choosing the
 * object by an index fixed in the constructor. Each call to get resolves the providers it needs at
 * that moment and constructs a fresh instance, so nothing is cached between calls. Case 0 builds
 * the card services presenter, and cases 1 to 7 build models, presenters and repositories for
 * other screens. Any other index builds the support presenter from only the first two providers.
 */
package se.sollenia.accounts.details.cardservices.mvp;

import kotlinx.coroutines.CoroutineDispatcher;

import app.di2.ScopedProvider;
import inject.Provider;

import app.prefs.LocalePrefs;

import config.AppConfig;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.aggregation.add.setup.SelectAccountsModelImpl;
import se.sollenia.core.app.aggregation.settings.AggregationSettingsModelImpl;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.core.app.misc.CompanyPickerPresenterImpl;
import se.sollenia.core.app.misc.CompanyPickerView;
import se.sollenia.core.app.payment.accountpicker.v27.P27AccountPickerModelImpl;
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientModel;
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientPresenter;
import se.sollenia.core.app.repositories.AdvisoryToolsRepository;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.lib.domain.tink.AddSupplementalInfo;
import se.sollenia.lib.domain.tink.GetConnectedTinkAccounts;
import se.sollenia.lib.domain.tink.TinkCredentialsUseCase;
import se.sollenia.lib.domain.tink.TinkSettingsUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.network.api.advisorytool.AdvisoryToolService;
import se.sollenia.network.api.nothubservice.NotHubService;
import se.sollenia.notifications.repository.PushNotificationsRepository;
import se.sollenia.support.support.mvp.SupportModel;
import se.sollenia.support.support.mvp.SupportPresenterImpl;
import repository.AccountDetailsRepository;
import app.util.BankListLoader;

public final class CardServicesProvider implements ScopedProvider {
   /**
    * Selects which constructor get runs; 0 to 7 pick a named case, and every other value,
    * including negatives, falls to the default.
    */
   public final int index;
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;

   /**
    * Stores the three providers unresolved; nothing is fetched until get is called.
    */
   public CardServicesProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int index) {
      this.index = index;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   /** The same, with a library provider first (CardServicesFragment passes dagger's InstanceFactory). */
   public CardServicesProvider(javax.inject.Provider firstProvider, Provider secondProvider, Provider thirdProvider, int index) {
      // The method reference adapts the library provider, so its get runs again each time this
      // provider's first provider is resolved.
      this((Provider) firstProvider::get, secondProvider, thirdProvider, index);
   }

   @Override
   public Object get() {
      // Copies the fields into locals before the switch; each cast below throws ClassCastException
      // if a provider yields an object of another type.
      int caseIndex = this.index;
      Provider third = this.thirdProvider;
      Provider second = this.secondProvider;
      Provider first = this.firstProvider;
      switch(caseIndex) {
      case 0:
         // The first provider must yield a Boolean, and unboxing a null result throws
         // NullPointerException.
         return new CardServicesPresenterImpl(((Boolean)first.get()).booleanValue(), (SebPreferences)second.get(), (CardServicesInteractor)third.get());
      case 1:
         return new SelectAccountsModelImpl((TinkCredential)first.get(), (GetConnectedTinkAccounts)second.get(), (AddSupplementalInfo)third.get());
      case 2:
         return new AggregationSettingsModelImpl((TinkSettingsUseCase)first.get(), (TinkCredentialsUseCase)second.get(), (String)third.get());
      case 3:
         return new CompanyPickerPresenterImpl((CompanyPickerView)first.get(), (EngineeringPreferences)second.get(), (CoroutineDispatcher)third.get());
      case 4:
         return new P27AccountPickerModelImpl((MasAdapter)first.get(), (BankListLoader)second.get(), (GetAccountsAndCardsUseCase)third.get());
      case 5:
         return new SaveRecipientPresenter((SebPreferences)first.get(), (AccountDetailsRepository)second.get(), (SaveRecipientModel)third.get());
      case 6:
         return new AdvisoryToolsRepository((AdvisoryToolService)first.get(), (AppConfig)second.get(), (EngineeringPreferences)third.get());
      case 7:
         return new PushNotificationsRepository((NotHubService)first.get(), (MasAdapter)second.get(), (LocalePrefs)third.get());
      // For example, index 8 or -1 lands here, and the third provider is never resolved.
      default:
         return new SupportPresenterImpl((SupportModel)first.get(), (BaseApplication)second.get());
      }
   }
}
