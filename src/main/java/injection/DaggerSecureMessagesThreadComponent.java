/*
 * Hand-built component for the secure messages thread screen. builder() gives a Builder,
 * appComponent() stores the services graph, build() wraps it in a ComponentImpl, and inject()
 * gives the fragment its presenter. Call appComponent() before build(), because the component
 * keeps whatever graph the builder holds.
 */
package injection;

import app.di.AppServices;
import se.sollenia.core.app.alrolia.singlethread.AlroLiaThreadFragment;
import se.sollenia.core.app.alrolia.singlethread.mvp.AlroLiaThreadPresenter;
import se.sollenia.core.app.alrolia.singlethread.mvp.RepositoryThreadModel;
import usecase.GetSessionUseCase;

/**
 * Wires the secure messages thread screen: its presenter over the app graph's secure messages
 * repository and session.
 */
public final class DaggerSecureMessagesThreadComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppServices appComponent;

        public final Builder appComponent(AppServices appComponent) {
            // Calling getClass() on a null graph throws NullPointerException here in the builder,
            // not later in inject().
            appComponent.getClass();
            this.appComponent = appComponent;
            return this;
        }

        public final ComponentImpl build() {
            return new ComponentImpl(this.appComponent);
        }
    }

    public static final class ComponentImpl {
        public final AppServices appComponent;

        public ComponentImpl(AppServices appComponent) {
            this.appComponent = appComponent;
        }

        public final void inject(AlroLiaThreadFragment fragment) {
            // Each call builds a new presenter, model and use case, so nothing is shared between
            // fragments.
            fragment.presenter = new AlroLiaThreadPresenter(
                    new RepositoryThreadModel(appComponent.getAlroLiaRepository()),
                    new GetSessionUseCase(appComponent.getConnectivityMonitor()));
        }
    }
}
