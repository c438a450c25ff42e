/*
 * Assembles a PushMessagingManager from ten injected providers. The constructor only stores the
 * providers, and nothing is resolved until get(). That method asks each provider for one value and
 * passes the values, in field order, to a new PushMessagingManager. Each get() call therefore
 * yields a distinct manager, while whether the dependencies themselves are shared depends on the
 * providers.
 */
package se.sollenia.notifications;

import android.app.NotificationManager;
import android.content.Context;

import com.squareup.moshi.Moshi;

import app.di4.AppComponent;
import app.prefs.LocalePrefs;
import app.prefs.NotificationPrefs;

import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.accountinfo.p27.mvp.PresenterFactory;
import se.sollenia.lib.domain.tink.TinkPolicy;
import se.sollenia.lib.domain.tink.TinkSession;
import se.sollenia.notifications.repository.NotificationDecryptor;
import se.sollenia.notifications.repository.PushNotificationsRepository;

public final class PushMessagingManagerFactory implements app.di2.ScopedProvider {
    public final inject.Provider<Context> contextProvider;
    public final inject.Provider<Moshi> moshiProvider;
    public final inject.Provider<PushNotificationsRepository> repositoryProvider;
    public final inject.Provider<NotificationPrefs> notificationPrefsProvider;
    public final inject.Provider<LocalePrefs> localePrefsProvider;
    public final inject.Provider<NotificationManager> notificationManagerProvider;
    public final inject.Provider<NotificationDecryptor> decryptorProvider;
    public final inject.Provider<ContextHolder> contextHolderProvider;
    public final inject.Provider<TinkPolicy> tinkPolicyProvider;
    public final inject.Provider<TinkSession> tinkSessionProvider;

    /**
     * Arguments are stored one to one in declaration order: provider4 feeds
     * notificationPrefsProvider, provider5 feeds localePrefsProvider, provider9 feeds
     * tinkPolicyProvider and provider10 feeds tinkSessionProvider. Each parameter type must
     * therefore be an inject.Provider of its field's type.
     */
    public PushMessagingManagerFactory(
            AppComponent.ContextProvider provider, AppComponent.MoshiProvider provider2,
            inject.Provider<PushNotificationsRepository> provider3, AppComponent.CoreProvider provider4,
            AppComponent.DataProvider provider5, inject.Provider<NotificationManager> provider6,
            inject.Provider<NotificationDecryptor> provider7, inject.Provider<ContextHolder> provider8,
            AccountInfoModule provider9, PresenterFactory provider10) {
        this.contextProvider = provider;
        this.moshiProvider = provider2;
        this.repositoryProvider = provider3;
        this.notificationPrefsProvider = provider4;
        this.localePrefsProvider = provider5;
        this.notificationManagerProvider = provider6;
        this.decryptorProvider = provider7;
        this.contextHolderProvider = provider8;
        this.tinkPolicyProvider = provider9;
        this.tinkSessionProvider = provider10;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in the same order as the manager's constructor parameters, so a
        // provider that throws does so before any later provider is asked.
        Context context = this.contextProvider.get();
        Moshi moshi = this.moshiProvider.get();
        PushNotificationsRepository pushNotificationsRepository = this.repositoryProvider.get();
        NotificationPrefs notificationPrefs = this.notificationPrefsProvider.get();
        LocalePrefs localePrefs = this.localePrefsProvider.get();
        NotificationManager notificationManager = this.notificationManagerProvider.get();
        NotificationDecryptor notificationDecryptor = this.decryptorProvider.get();
        ContextHolder contextHolder = this.contextHolderProvider.get();
        TinkPolicy tinkPolicy = this.tinkPolicyProvider.get();
        TinkSession tinkSession = this.tinkSessionProvider.get();
        // A new manager is built on every call, with the arguments in the order of
        // PushMessagingManager's constructor parameters.
        return new PushMessagingManager(
                context,
                moshi,
                pushNotificationsRepository,
                notificationPrefs,
                localePrefs,
                notificationManager,
                notificationDecryptor,
                contextHolder,
                tinkPolicy,
                tinkSession);
    }
}
