/*
 * Scoped provider that assembles an AppNavigatorImpl from seven navigation parts. Each part comes
 * from its own injected provider. Every get() pulls one object from each provider and builds a new
 * AppNavigatorImpl; whether the parts themselves are new depends on those providers. Field names
 * do not follow the types: tabProvider yields ReservedNavigationMarkerTwo and dialogProvider
 * yields ReservedNavigationMarker. In this package, NoOpCallback, NoOpListener and
 * PendingActionFragmentFactory implement the types that tabProvider, dialogProvider and
 * pendingActionProvider supply.
 */
package se.sollenia.core.app.navigation;

import app.lorvevia.navigation.AppNavigator;

public final class NavigationProvider implements app.di2.ScopedProvider {

    public final inject.Provider<AppNavigator.BuntFlowNavigator> startProvider;
    public final inject.Provider<AppNavigator.IntentBuntResolver> pendingActionProvider;
    public final inject.Provider<AppNavigator.ReservedNavigationMarkerTwo> tabProvider;
    public final inject.Provider<AppNavigator.SupportNavigator> listProvider;
    public final inject.Provider<AppNavigator.ToolsNavigator> detailProvider;
    public final inject.Provider<AppNavigator.AgreementFlowNavigator> agreementProvider;
    public final inject.Provider<AppNavigator.ReservedNavigationMarker> dialogProvider;

    public NavigationProvider(inject.Provider<AppNavigator.BuntFlowNavigator> startProvider, inject.Provider<AppNavigator.IntentBuntResolver> pendingActionProvider, inject.Provider<AppNavigator.ReservedNavigationMarkerTwo> tabProvider, inject.Provider<AppNavigator.SupportNavigator> listProvider, inject.Provider<AppNavigator.ToolsNavigator> detailProvider, inject.Provider<AppNavigator.AgreementFlowNavigator> agreementProvider, inject.Provider<AppNavigator.ReservedNavigationMarker> dialogProvider) {
        this.startProvider = startProvider;
        this.pendingActionProvider = pendingActionProvider;
        this.tabProvider = tabProvider;
        this.listProvider = listProvider;
        this.detailProvider = detailProvider;
        this.agreementProvider = agreementProvider;
        this.dialogProvider = dialogProvider;
    }

    @Override
    public final Object get() {
        // The parts are fetched in constructor order and passed to AppNavigatorImpl in that same
        // order. Reordering either side would hand a part to the wrong parameter only where the
        // types match, which none of these do.
        AppNavigator.BuntFlowNavigator start = startProvider.get();

        AppNavigator.IntentBuntResolver resolver = pendingActionProvider.get();

        AppNavigator.ReservedNavigationMarkerTwo tab = tabProvider.get();

        AppNavigator.SupportNavigator list = listProvider.get();

        AppNavigator.ToolsNavigator detail = detailProvider.get();

        AppNavigator.AgreementFlowNavigator agreement = agreementProvider.get();

        AppNavigator.ReservedNavigationMarker dialog = dialogProvider.get();

        return new AppNavigatorImpl(start, resolver, tab, list, detail, agreement, dialog);
    }
}
