/*
 * Provider whose get call fetches the customer chat service, typed as BackendProvider, from
 * AppServices. It checks the service with checkNotNullFromProvides and returns it as Object.
 */
package app.provider;

import app.core.BackendProvider;
import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.AppHelpers;

public final class ChatServiceProvider implements Provider {
    public final AppServices component;

    public ChatServiceProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        BackendProvider customerChatService = this.component.getCustomerChatService();
        AppHelpers.checkNotNullFromProvides(customerChatService);
        return customerChatService;
    }
}
