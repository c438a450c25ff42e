package se.sollenia.accounts.info.mvp

/** The provider of the repository that ProviderFactory.create wraps in a LazyRepository (written from that caller). */
interface RepositoryProvider : inject.Provider<Any?>
