package app.provider;

import app.core.BackendProvider;
import app.di.AppServices;
import inject.Provider;
import kotlinx.coroutines.internal.i_2;

public final class ChatServiceProvider implements Provider {
    public final AppServices component;

    public ChatServiceProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // getCustomerChatService() returns a BackendProvider, and that object is exactly what this
        // provider hands out.
        BackendProvider customerChatService = this.component.getCustomerChatService();
        i_2.k(customerChatService);
        return customerChatService;
    }
}
