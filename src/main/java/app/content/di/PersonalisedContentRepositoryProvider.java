/*
 * Hands out the content component's lazy personalised content repository through the provider
 * interface. Each get asks the component again, passes the result to
 * AppHelpers.checkNotNullFromProvides and returns it untyped as Object.
 */
package app.content.di;

import kotlinx.coroutines.internal.AppHelpers;

import se.sollenia.personalisedcontent.PersonalisedContentRepository;

import support.lazy.LazyRepository;

import content.ContentComponent;

public final class PersonalisedContentRepositoryProvider implements inject.Provider {
	public final ContentComponent component;

	public PersonalisedContentRepositoryProvider(final ContentComponent component) {
		this.component = component;
	}

	@Override
	public final Object get() {
		LazyRepository<PersonalisedContentRepository> lazyRepository = component.getPersonalisedContentRepository();
		AppHelpers.checkNotNullFromProvides(lazyRepository);
		return lazyRepository;
	}
}
