/*
 * Supplies the AdvisoryToolService from AppServices. get() keeps no copy: it reads the component
 * on each call, passes the value to AppHelpers.checkNotNullFromProvides, and returns it as Object
 * for callers to cast.
 */
package app.provider.service;

import app.di.AppServices;
import app.inject.Provider;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.network.api.advisorytool.AdvisoryToolService;

public final class AdvisoryToolServiceProvider implements Provider {
    public final AppServices component;

    public AdvisoryToolServiceProvider(AppServices component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        AdvisoryToolService advisoryToolService = component.getAdvisoryToolService();
        AppHelpers.checkNotNullFromProvides(advisoryToolService);
        return advisoryToolService;
    }
}
