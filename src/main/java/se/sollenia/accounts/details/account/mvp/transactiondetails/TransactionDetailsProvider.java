/*
 * Builds one of many unrelated dependencies, including models, presenters, preferences,
 * repositories and use cases, from a single wrapped inject.Provider, with an integer index
 * choosing which one. The index is fixed in the constructor, and the static factories set 0, 24 or
 * 26. Each get() call asks the wrapped provider for one value and casts it to the constructor
 * argument type of the chosen case. A wrapped provider that yields the wrong type therefore fails
 * with ClassCastException at get() time, not when the factory is built.
 */
package se.sollenia.accounts.details.account.mvp.transactiondetails;

import android.content.Context;

import app.cache.ContextHolder;
import app.prefs.DemoModePrefs;
import app.prefs.LocalePrefs;
import usecase.GetSessionUseCase;
import usecase.RemoveInfoMessagesUseCase;
import usecase.TriggerLogoutUseCase;
import usecase.GetRoleUseCase;
import usecase.ActivateRoleUseCase;
import analytics.SessionSource;

import support.lazy.LazyRepository;

import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.AccountDetailsHelper;
import se.sollenia.accounts.details.account.fragment.mvp.transactiondetails.TransactionDetailsBuilder;
import se.sollenia.accounts.details.cardservices.mvp.CardServiceRepository;
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsRepositoryModel;
import se.sollenia.accounts.details.creditcard.latestinvoice.mvp.CreditCardInvoiceModelImpl;
import se.sollenia.accounts.upcomingtransactions.mvp.AccountUpcomingTransactionsPresenterImpl;
import se.sollenia.accounts.upcomingtransactions.mvp.UpcomingTransactionsDataSource;
import se.sollenia.core.app.aggregation.add.list.AddInstitutionInteractor;
import se.sollenia.core.app.aggregation.add.list.ListFinancialInstitutionsPresenterImpl;
import se.sollenia.core.app.aggregation.settings.ProviderSettingsModel;
import se.sollenia.core.app.aggregation.settings.ProviderSettingsPresenterImpl;
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper;
import se.sollenia.core.app.kyc.KycWebPollModel;
import se.sollenia.core.app.navigation.NavigationPresenter;
import se.sollenia.core.app.otp.OtpDataSource;
import se.sollenia.core.app.otp.OtpFlowPresenterImpl;
import se.sollenia.core.app.payment.form.RecipientRepositoryImpl;
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientModel;
import se.sollenia.core.app.payment.saverecipient.mvp.SaveRecipientModelImpl;
import se.sollenia.core.app.alrolia.allthreads.mvp.AllThreadsModel;
import se.sollenia.core.app.alrolia.allthreads.mvp.AlroLiaThreadsPresenter;
import se.sollenia.core.app.alrolia.writenew.composemessage.mvp.ComposeMessageModel;
import se.sollenia.core.app.alrolia.writenew.composemessage.mvp.ComposeMessagePresenter;
import se.sollenia.core.app.alrolia.writenew.composemessage.mvp.RepositoryComposeMessageModel;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.dap.repository.NavigationRepository;
import se.sollenia.feature.tools.savingsgoal.SavingsGoalViewModel;
import se.sollenia.feature.tools.savingsgoal.repository.SavingsGoalRepository;
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository;
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository;
import se.sollenia.lib.domain.accounts.SyncP27AccountsUseCase;
import se.sollenia.lib.domain.tink.TinkUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;

/**
 * Acts as an app.di2.ScopedProvider whose get() returns a new object on every call, because each
 * case calls a constructor.
 */
public final class TransactionDetailsProvider implements app.di2.ScopedProvider {
  /**
   * Values 0 through 27 select a named case in get(). Any other value, including a negative one,
   * falls through to the TinkUseCase default.
   */
  public final int providerIndex;
  /**
   * Its get() is called again on every call to this object's get(), and the value is used as the
   * chosen constructor's only argument.
   */
  public final inject.Provider provider;

  /**
   * The index is not checked, so an out-of-range value silently selects the default case.
   */
  public TransactionDetailsProvider(inject.Provider provider, int i) {
    this.providerIndex = i;
    this.provider = provider;
  }

  /**
   * Index 24 builds a GetSessionUseCase, so the provider must yield a SessionSource.
   */
  public static TransactionDetailsProvider createFeatureFactory(inject.Provider provider) {
    return new TransactionDetailsProvider(provider, 24);
  }

  /**
   * Index 0 builds a TransactionDetailsModelImpl, so the provider must yield a LazyRepository.
   */
  public static TransactionDetailsProvider createModelFactory(inject.Provider provider) {
    return new TransactionDetailsProvider(provider, 0);
  }

  /**
   * Index 26 builds a RemoveInfoMessagesUseCase, so the provider must yield a SessionSource.
   */
  public static TransactionDetailsProvider createRepositoryFactory(inject.Provider provider) {
    return new TransactionDetailsProvider(provider, 26);
  }

  /** The save-recipient dialog's account details repository, over the session the provider yields. */
  public static inject.Provider create(inject.Provider provider) { return () -> new repository.AccountDetailsRepository((SessionSource) provider.get()); }

  // The index picks which dependency is built from the single wrapped provider.
  @Override
  public final Object get() {
    // Only one case runs per call, and every case returns, so no case falls through to the next.
    switch (this.providerIndex) {
      // Indexes 0, 4, 5 and 19 all take a LazyRepository, so a provider of that type fits any of
      // them.
      case 0:
        return new TransactionDetailsModelImpl((LazyRepository) this.provider.get());
      // Indexes 1, 2, 7, 8 and 17 take a Context.
      case 1:
        return new AccountDetailsHelper((Context) this.provider.get());
      case 2:
        return new TransactionDetailsBuilder((Context) this.provider.get());
      // Indexes 3, 12, 15 and 16 take a MasAdapter.
      case 3:
        return new CardServiceRepository((MasAdapter) this.provider.get());
      case 4:
        return new CreditCardDetailsRepositoryModel((LazyRepository) this.provider.get());
      case 5:
        return new CreditCardInvoiceModelImpl((LazyRepository) this.provider.get());
      // The presenters at 6, 9, 10, 13, 14, 18 and 20 each take their own data source or model
      // type, which the provider must match exactly.
      case 6:
        return new AccountUpcomingTransactionsPresenterImpl((UpcomingTransactionsDataSource) this.provider.get());
      case 7:
        return new DemoModePrefs((Context) this.provider.get());
      case 8:
        return new LocalePrefs((Context) this.provider.get());
      case 9:
        return new ListFinancialInstitutionsPresenterImpl((AddInstitutionInteractor) this.provider.get());
      case 10:
        return new ProviderSettingsPresenterImpl((ProviderSettingsModel) this.provider.get());
      case 11:
        return new LoginSheetHelper((SebPreferences) this.provider.get());
      case 12:
        return new KycWebPollModel((MasAdapter) this.provider.get());
      case 13:
        return new NavigationPresenter((NavigationRepository) this.provider.get());
      case 14:
        return new OtpFlowPresenterImpl((OtpDataSource) this.provider.get());
      case 15:
        return new RecipientRepositoryImpl((MasAdapter) this.provider.get());
      case 16:
        return new SaveRecipientModelImpl((MasAdapter) this.provider.get());
      case 17:
        return new ContextHolder((Context) this.provider.get());
      case 18:
        return new AlroLiaThreadsPresenter((AllThreadsModel) this.provider.get());
      case 19:
        return new RepositoryComposeMessageModel((LazyRepository) this.provider.get());
      case 20:
        return new ComposeMessagePresenter((ComposeMessageModel) this.provider.get());
      case 21:
        return new SavingsGoalViewModel((SavingsGoalRepository) this.provider.get());
      case 22:
        return new SyncP27AccountsUseCase((AccountsStateRepository) this.provider.get());
      // Indexes 23 through 27 all take a SessionSource, so one SessionSource provider can back any
      // of these five use cases.
      case 23:
        return new ActivateRoleUseCase((SessionSource) this.provider.get());
      case 24:
        return new GetSessionUseCase((SessionSource) this.provider.get());
      case 25:
        return new GetRoleUseCase((SessionSource) this.provider.get());
      case 26:
        return new RemoveInfoMessagesUseCase((SessionSource) this.provider.get());
      case 27:
        return new TriggerLogoutUseCase((SessionSource) this.provider.get());
      // Any index not listed above, such as 28 or -1, reaches this case, so the provider must then
      // yield a TinkCredentialsRepository.
      default:
        return new TinkUseCase((TinkCredentialsRepository) this.provider.get());
    }
  }
}
