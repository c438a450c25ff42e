/*
 * Supplies content repositories by reading provider fields of the application's SebAppComponent at
 * each call, casting getAppComponent() to that type every time.
 */
package se.sollenia.core.app.main;

import component.SebAppComponent;

import content.ContentComponent;

import contentmodule.ContentModuleComponent;

import support.lazy.LazyRepository;

public final class SebRepositoryProvider implements ContentComponent, ContentModuleComponent {
    public final SebApplication application;

    public SebRepositoryProvider(SebApplication sebApplication) {
        this.application = sebApplication;
    }

    @Override
    public LazyRepository getModuleRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).moduleRepositoryProvider.get();
    }

    /**
     * getSharedRepository and getPersonalisedContentRepository both draw from
     * tertiaryRepositoryProvider, as does SebAppDependencies' personalised-content getter.
     */
    @Override
    public LazyRepository getSharedRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).tertiaryRepositoryProvider.get();
    }

    @Override
    public LazyRepository getPersonalisedContentRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).tertiaryRepositoryProvider.get();
    }

    /**
     * Reads auxiliaryRepositoryProvider, which no other getter in this class uses.
     */
    public LazyRepository getAuxiliaryRepository() {
        return ((SebAppComponent) this.application.getAppComponent()).auxiliaryRepositoryProvider.get();
    }
}
