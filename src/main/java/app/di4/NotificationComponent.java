/*
 * Builds notification and Tink providers from the service providers that an AppComponent exposes.
 * The constructor runs initialize once, which reads the parent's fields, wraps each factory with
 * DoubleCheck.wrap and stores it. The TinkComponent methods then either return provider.get()
 * directly or build a new TinkSession, TinkKeyStore or TinkPolicy around the Tink repository on
 * each call. The push messaging manager is wired last because its factory takes nearly every other
 * provider built here.
 */
package app.di4;

import android.app.NotificationManager;

import app.di.SingletonProvider;
import di.providers.ProviderFactory;
import di.providers.ServiceFactory;
import app.di2.DoubleCheck;
import inject.Provider;
import app.notifications.NotificationsModule;
import repositoryfactories.TinkRepositoryFactory;
import component.TinkComponent;

import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.accounts.details.cardservices.mvp.CardServicesProvider;
import se.sollenia.lib.data.repositories.tink.TinkSessionRepository;
import se.sollenia.lib.domain.tink.TinkKeyStore;
import se.sollenia.lib.domain.tink.TinkPolicy;
import se.sollenia.lib.domain.tink.TinkSession;
import se.sollenia.notifications.ContextHolder;
import se.sollenia.notifications.NotificationChannelChecker;
import se.sollenia.notifications.PushMessagingManager;
import se.sollenia.notifications.PushMessagingManagerFactory;
import se.sollenia.notifications.repository.NotificationDecryptor;
import se.sollenia.notifications.repository.PushNotificationsRepository;

/**
 * Notification and Tink providers built on top of an {@link AppComponent}.
 */
public final class NotificationComponent implements TinkComponent {

    /**
     * Each provider field is assigned once, in initialize, which the constructor calls before any
     * accessor can run.
     */
    public Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;
    public Provider<TinkSessionRepository> tinkRepositoryProvider;
    public Provider<PushMessagingManager> pushMessagingManagerProvider;
    public Provider<NotificationManager> notificationManagerProvider;
    public Provider<NotificationDecryptor> notificationsRepositoryProvider;
    public Provider<ContextHolder> notificationsProvider;

    public NotificationComponent(AppComponent component) {
        initialize(component);
    }

    @Override
    public TinkSession tinkSession() {
        // A new TinkSession is built on every call; only the repository inside it comes from the
        // provider. tinkKeyStore and tinkPolicy follow the same pattern.
        return new TinkSession(tinkRepositoryProvider.get());
    }

    @Override
    public TinkSessionRepository tinkRepository() {
        return tinkRepositoryProvider.get();
    }

    @Override
    public TinkKeyStore tinkKeyStore() {
        return new TinkKeyStore(tinkRepositoryProvider.get());
    }

    @Override
    public PushNotificationsRepository pushNotificationsRepository() {
        return pushNotificationsRepositoryProvider.get();
    }

    @Override
    public TinkPolicy tinkPolicy() {
        return new TinkPolicy(tinkRepositoryProvider.get());
    }

    @Override
    public PushMessagingManager pushMessagingManager() {
        return pushMessagingManagerProvider.get();
    }

    @Override
    public NotificationManager notificationManager() {
        return notificationManagerProvider.get();
    }

    /** The context holder that builds the notifications (the one the push manager holds). */
    public ContextHolder getNotificationFactory() {
        return notificationsProvider.get();
    }

    /** The channel checker; its members are static. */
    public NotificationChannelChecker getNotificationChannelChecker() {
        // Returns a new checker on every call; the component keeps no instance.
        return new NotificationChannelChecker();
    }

    private void initialize(final AppComponent parent) {
        // This one NotificationsModule is shared by the service, decryptor, context-holder and
        // Tink factories below.
        NotificationsModule notificationsModule = new NotificationsModule(13);

        // Built from the parent's NotHub service, MAS adapter and LocalePrefs providers.
        this.pushNotificationsRepositoryProvider =
                DoubleCheck.wrap(new CardServicesProvider(
                        parent.notHubServiceProvider,
                        parent.masAdapterProvider,
                        parent.dataProvider,
                        7)
                );
        this.notificationManagerProvider =
                DoubleCheck.wrap(new ServiceFactory(notificationsModule, parent.contextProvider, 4));
        this.notificationsRepositoryProvider =
                DoubleCheck.wrap(new SingletonProvider(2, notificationsModule));
        this.notificationsProvider =
                DoubleCheck.wrap(new ProviderFactory(notificationsModule, parent.contextProvider, 4));

        // Retrofit is wrapped in a PresenterFactory, while the dispatcher provider goes to
        // TinkRepositoryFactory unchanged.
        AppComponent.RetrofitProvider retrofit = parent.retrofitProvider;
        PresenterFactory retrofitFactory = new PresenterFactory(retrofit, 25);
        AppComponent.ScopeProvider ioDispatcher = parent.scopeProvider;

        this.tinkRepositoryProvider =
                DoubleCheck.wrap(new TinkRepositoryFactory(notificationsModule, retrofitFactory, ioDispatcher, 1));

        // tinkRepositoryProvider must be assigned above this line, because both this
        // AccountInfoModule and the next PresenterFactory take the field.
        AccountInfoModule accountInfoModule1 = new AccountInfoModule(this.tinkRepositoryProvider, 23);

        PresenterFactory tinkRepository = new PresenterFactory(this.tinkRepositoryProvider, 22);
        AppComponent.ContextProvider context = parent.contextProvider;
        AppComponent.MoshiProvider moshi = parent.moshiProvider;
        Provider<PushNotificationsRepository> pushRepository = this.pushNotificationsRepositoryProvider;
        AppComponent.CoreProvider core = parent.coreProvider;
        AppComponent.DataProvider data = parent.dataProvider;
        Provider<NotificationManager> manager = this.notificationManagerProvider;
        Provider<NotificationDecryptor> decryptor = this.notificationsRepositoryProvider;
        Provider<ContextHolder> notifications = this.notificationsProvider;

        // The arguments must follow PushMessagingManagerFactory's constructor order; the locals
        // above only give each provider a name.
        this.pushMessagingManagerProvider =
                DoubleCheck.wrap(new PushMessagingManagerFactory(context, moshi, pushRepository, core, data, manager, decryptor, notifications, accountInfoModule1, tinkRepository));
    }
}
