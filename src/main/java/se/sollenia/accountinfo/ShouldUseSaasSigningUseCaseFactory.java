package se.sollenia.accountinfo;

/**
 * The provider of the ShouldUseSaasSigningUseCase that the private payments presenter factory
 * takes: AccountInfoModule at index 19, over a provider of the API versioning repository.
 */
public interface ShouldUseSaasSigningUseCaseFactory extends app.di2.ScopedProvider {
}
