/*
 * Does the same job as the content DI provider, but for ContentModuleComponent. Every get fetches
 * the lazy personalised content repository from that component, runs it through
 * AppHelpers.checkNotNullFromProvides and returns it as Object, keeping nothing between calls.
 */
package app.content.providers;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.personalisedcontent.PersonalisedContentRepository;

import support.lazy.LazyRepository;

import contentmodule.ContentModuleComponent;

public final class PersonalisedContentDelegateProvider implements inject.Provider {
	public final ContentModuleComponent component;

	public PersonalisedContentDelegateProvider(final ContentModuleComponent component) {
		this.component = component;
	}

	@Override
	public final Object get() {
		LazyRepository<PersonalisedContentRepository> lazyRepository = component.getPersonalisedContentRepository();
		AppHelpers.checkNotNullFromProvides(lazyRepository);
		return lazyRepository;
	}
}
