/*
 * Dependency-injection factory for the add-payment model. It holds eight value providers and, on
 * each get, builds an AddPaymentInteractorImpl from their current values. The constructor takes
 * them in one order, stores them by name, and get passes them on in the impl's own order.
 */
package se.sollenia.core.app.payment.add;

import app.core.BackendProvider;
import app.ui.binding.ValueProvider;
import app.accountformat.FeatureController;
import app.di2.ScopedProvider;
import modules.SigningModule;
import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.lib.data.repositories.futureevents.FutureEventsRepository;
import se.sollenia.lib.domain.apiversioning.ShouldUseSaasSigningUseCase;
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase;
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import app.util.BankListLoader;

/**
 * Scoped provider that builds a new AddPaymentInteractorImpl on every get(). The dependencies are
 * read from their providers at that moment, not when the factory is built.
 */
public final class AddPaymentPresenterFactory implements ScopedProvider {
  /**
   * Second argument to the impl.
   */
  public final ValueProvider<BackendProvider> accountProvider;
  /**
   * Fifth argument to the impl.
   */
  public final ValueProvider<FeatureController> wlProvider;
  /**
   * Third argument to the impl.
   */
  public final ValueProvider<BankListLoader> sessionProvider;
  /**
   * First argument to the impl.
   */
  public final ValueProvider<MasAdapter> masAdapterProvider;
  /**
   * Fourth argument to the impl.
   */
  public final ValueProvider<FutureEventsRepository> futureEventsProvider;
  /**
   * Sixth argument. It is filled from an AccountInfoModule, so that module must itself be a
   * ValueProvider of this use case.
   */
  public final ValueProvider<ShouldUseSaasSigningUseCase> shouldUseSaasSigningProvider;
  /**
   * Seventh argument, filled from the signing module's poll provider.
   */
  public final ValueProvider<PollSigningUseCase> pollSigningProvider;
  /**
   * Eighth argument, filled from the signing module's sign-private-payments provider.
   */
  public final ValueProvider<SignPrivatePaymentsUseCase> signingHandlerProvider;

  /**
   * This parameter order differs from both the field order and the get order. Callers must follow
   * this signature, and since several parameters share the ValueProvider type, a swap compiles
   * unnoticed.
   */
  public AddPaymentPresenterFactory(
      ValueProvider<MasAdapter> masAdapterProvider,
      ValueProvider<BackendProvider> accountProvider,
      ValueProvider<BankListLoader> sessionProvider,
      ValueProvider<FutureEventsRepository> futureEventsProvider,
      ValueProvider<FeatureController> wlProvider,
      AccountInfoModule shouldUseSaasSigningProvider,
      SigningModule.PollSigningProvider pollSigningProvider,
      SigningModule.SignPrivatePaymentsProvider signingHandlerProvider
  ) {
    this.masAdapterProvider = masAdapterProvider;
    this.accountProvider = accountProvider;
    this.sessionProvider = sessionProvider;
    this.futureEventsProvider = futureEventsProvider;
    this.wlProvider = wlProvider;
    this.shouldUseSaasSigningProvider = shouldUseSaasSigningProvider;
    this.pollSigningProvider = pollSigningProvider;
    this.signingHandlerProvider = signingHandlerProvider;
  }

  /**
   * Each provider's get runs here once per call, top to bottom. If one throws, no interactor is
   * built.
   */
  @Override
  public Object get() {
    // The argument order must match AddPaymentInteractorImpl's constructor.
    return new AddPaymentInteractorImpl(
        masAdapterProvider.get(),
        accountProvider.get(),
        sessionProvider.get(),
        futureEventsProvider.get(),
        wlProvider.get(),
        shouldUseSaasSigningProvider.get(),
        pollSigningProvider.get(),
        signingHandlerProvider.get()
    );
  }
}
