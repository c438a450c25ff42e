/*
 * The contract for Tink credentials. Suspending calls create a credential for a provider and
 * username, authorize one with a code, fetch credentials info, fetch a user token for a redirect
 * URI, get the authorization URL, or get one credential by id, each resuming with a Result.
 * updateCredential takes a map of fields and an untyped continuation. observeCredentials streams
 * the credential list with a refresh flag, and setCredentialSelected sets one credential's
 * selected state.
 */
package se.sollenia.lib.data.repositories.tink;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;


import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.lib.domain.model.tink.TinkCredentialsInfo;
import se.sollenia.lib.domain.model.tink.TinkProvider;

import repository.Repository;

public interface TinkCredentialsRepository extends Repository {
    Object authorizeCredential(TinkCredential tinkCredential, String code, Continuation<? super Result<kotlin.Unit>> continuation);

    Object createCredential(TinkProvider tinkProvider, String username, Continuation<? super Result<TinkCredential>> continuation);

    Object fetchCredentialsInfo(Continuation<? super Result<TinkCredentialsInfo>> continuation);

    Object fetchUserToken(String redirectUri, Continuation<? super Result<kotlin.Unit>> continuation);

    Object getAuthorizationUrl(Continuation<? super Result<String>> continuation);

    Object getCredential(String credentialId, Continuation<? super Result<TinkCredential>> continuation);

    Flow<Result<List<TinkCredential>>> observeCredentials(boolean forceRefresh);

    void setCredentialSelected(TinkCredential tinkCredential, boolean selected);

    /**
     * A LinkedHashMap keeps the fields in the order they were inserted.
     */
    Object updateCredential(TinkCredential credential, LinkedHashMap fields, Continuation continuation);
}
