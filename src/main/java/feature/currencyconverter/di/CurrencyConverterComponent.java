/*
 * Wires the currency converter's object graph by hand: the constructor builds each provider from
 * AppServices, the given CoroutineResults and the providers made before it, so the assignments
 * must stay in dependency order. The Moshi and Context providers read their values from
 * AppServices on every get call, and the other five providers are factories wrapped with
 * DoubleCheck.wrap. The final presenterProvider draws on the presenter, Moshi, service, entry-map
 * and string providers.
 */
package feature.currencyconverter.di;

import android.content.Context;

import app.di.AppServices;

import com.squareup.moshi.Moshi;

import java.util.Map;

import mas.presentation.CoroutineResults;

import app.di2.DoubleCheck;
import di.providers.ProviderFactory;
import di.providers.ServiceFactory;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.accounts.payments.details.old.send.mvp.SendModelFactory;
import se.sollenia.feature.tools.currencyconverter.CurrencyConverterEntry;
import se.sollenia.feature.tools.currencyconverter.mvp.CurrencyConverterPresenter;
import se.sollenia.feature.tools.currencyconverter.mvp.CurrencyConverterViewPresenter;
import se.sollenia.network.api.currencyconverter.CurrencyConverterService;
import service.ServiceProviderFactory;
import inject.Provider;

public final class CurrencyConverterComponent {
  /**
   * Source of the Context and Moshi that the two inner providers hand out.
   */
  public final AppServices appComponent;
  public MoshiProvider moshiProvider;
  public Provider<CurrencyConverterService> currencyConverterServiceProvider;
  public Provider<CurrencyConverterPresenter> currencyConverterPresenterProvider;
  public ContextProvider contextProvider;
  public Provider<Map<String, CurrencyConverterEntry>> currencyConverterMapProvider;
  public Provider<String> stringProvider;
  public Provider<CurrencyConverterViewPresenter> presenterProvider;


  public CurrencyConverterComponent(CoroutineResults coroutineResults, AppServices appServices) {
    this.appComponent = appServices;
    MoshiProvider moshiProvider = new MoshiProvider(appServices);
    this.moshiProvider = moshiProvider;
    // The service provider depends on the Moshi provider made just above and is in turn needed by
    // the presenter provider on the next line.
    Provider serviceProvider = DoubleCheck.wrap(new ServiceProviderFactory(coroutineResults, moshiProvider,3));
    this.currencyConverterServiceProvider = serviceProvider;
    this.currencyConverterPresenterProvider = DoubleCheck.wrap(new PresenterFactory(serviceProvider, 16));
    this.contextProvider = new ContextProvider(appServices);
    // One ContextProvider instance feeds both the entry-map factory and the string factory.
    ContextProvider contextCopy = this.contextProvider;

    this.currencyConverterMapProvider = DoubleCheck.wrap(new ServiceFactory(coroutineResults, contextCopy, 1));
    Provider stringProvider = DoubleCheck.wrap(new ProviderFactory(coroutineResults, contextCopy, 2));

    this.stringProvider = stringProvider;

    Provider<CurrencyConverterPresenter> presenterCopy = this.currencyConverterPresenterProvider;
    MoshiProvider moshiCopy = this.moshiProvider;
    Provider<CurrencyConverterService> serviceProviderCopy = this.currencyConverterServiceProvider;
    Provider<Map<String, CurrencyConverterEntry>> mapProviderCopy = this.currencyConverterMapProvider;

    // Built last because it takes five of the providers assigned above; the stringProvider local
    // and field hold the same object.
    this.presenterProvider = DoubleCheck.wrap(new SendModelFactory(presenterCopy, moshiCopy, serviceProviderCopy, mapProviderCopy, stringProvider, 1));
  }

  public static final class ContextProvider implements Provider {
    public final AppServices appComponent;

    public ContextProvider(AppServices appServices) {
      this.appComponent = appServices;
    }



    @Override
    public final Object get() {
      // The context is fetched from AppServices on each call and not cached here.
      Context context = appComponent.getContext();

      kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(context);
      return context;
    }
  }




  public static final class MoshiProvider implements Provider {
    public final AppServices appComponent;

    public MoshiProvider(AppServices appServices) {
      this.appComponent = appServices;
    }



    @Override
    public final Object get() {
      // Same pattern as ContextProvider: the Moshi instance is read from AppServices on each call
      // and passed through checkNotNullFromProvides.
      Moshi moshi = appComponent.getMoshi();

      kotlinx.coroutines.internal.AppHelpers.checkNotNullFromProvides(moshi);
      return moshi;
    }
  }

}
