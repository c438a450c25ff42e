package se.sollenia.feature.tools.root;

import app.di.AppComponentImpl;
import app.di.AppServices;
import appdi.SessionComponent;
import component.TinkComponent;
import holder.ToolsProviders;

/**
 * The tools screen's graph, written by hand in place of Dagger's generated one: it builds
 * ToolsViewModelFactoryImpl from the app's services and the session's account details repository,
 * and injects it into the fragment.
 */
public final class DaggerToolsComponent {

    private final ToolsViewModel.Factory viewModelFactory;

    private DaggerToolsComponent(AppServices appServices, SessionComponent sessionComponent) {
        this.viewModelFactory = new ToolsViewModelFactoryImpl(new ToolsProviders(
                appServices::getBankIdRepository,
                appServices::getDapRepository,
                appServices::getEngineeringPreferences,
                ((AppComponentImpl) sessionComponent).accountDetailsRepository));
    }

    public static Factory factory() {
        return new Factory();
    }

    public void inject(ToolsFragment fragment) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static final class Factory {
        /** The notifications component is taken as the fragment hands it, and nothing here reads it. */
        public DaggerToolsComponent create(AppServices appServices, SessionComponent sessionComponent,
                TinkComponent notificationsComponent) {
            return new DaggerToolsComponent(appServices, sessionComponent);
        }
    }
}
