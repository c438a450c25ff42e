package se.sollenia.core.app.navigation;

import app.lorvevia.navigation.AppNavigator;

/**
 * Combines seven navigators into one AppNavigatorImpl; field names do not match their types, so go
 * by the generic type.
 */
public final class NavigationProvider implements la.b_2 {

    public final ya.a_2<AppNavigator.BuntFlowNavigator> startProvider;
    public final ya.a_2<AppNavigator.IntentBuntResolver> pendingActionProvider;
    public final ya.a_2<AppNavigator.ReservedNavigationMarkerTwo> tabProvider;
    public final ya.a_2<AppNavigator.SupportNavigator> listProvider;
    public final ya.a_2<AppNavigator.ToolsNavigator> detailProvider;
    public final ya.a_2<AppNavigator.AgreementFlowNavigator> agreementProvider;
    public final ya.a_2<AppNavigator.ReservedNavigationMarker> dialogProvider;

    public NavigationProvider(ya.a_2<AppNavigator.BuntFlowNavigator> startProvider, ya.a_2<AppNavigator.IntentBuntResolver> pendingActionProvider, ya.a_2<AppNavigator.ReservedNavigationMarkerTwo> tabProvider, ya.a_2<AppNavigator.SupportNavigator> listProvider, ya.a_2<AppNavigator.ToolsNavigator> detailProvider, ya.a_2<AppNavigator.AgreementFlowNavigator> agreementProvider, ya.a_2<AppNavigator.ReservedNavigationMarker> dialogProvider) {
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
        // Every get() pulls each provider once and builds a new AppNavigatorImpl, so no navigator
        // instance is shared between calls.
        AppNavigator.BuntFlowNavigator start = startProvider.get();

        AppNavigator.IntentBuntResolver resolver = pendingActionProvider.get();

        AppNavigator.ReservedNavigationMarkerTwo tab = tabProvider.get();

        AppNavigator.SupportNavigator list = listProvider.get();

        AppNavigator.ToolsNavigator detail = detailProvider.get();

        AppNavigator.AgreementFlowNavigator agreement = agreementProvider.get();

        AppNavigator.ReservedNavigationMarker dialog = dialogProvider.get();

        // Arguments are positional and must follow the AppNavigatorImpl constructor order.
        return new AppNavigatorImpl(start, resolver, tab, list, detail, agreement, dialog);
    }
}
