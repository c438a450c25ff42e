/*
 * The contract for a single suspending API version check, which takes the request, the app name
 * and a refresh flag and resumes with a Result holding a String.
 */
package se.sollenia.lib.data.repositories.apiversioning;

import kotlin.coroutines.Continuation;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest;

import repository.Repository;

public interface ApiVersioningRepository extends Repository {
    Object checkApiVersion(MasApiVersionRequest masApiVersionRequest, String appName, boolean forceRefresh, Continuation<? super Result<String>> continuation);
}
