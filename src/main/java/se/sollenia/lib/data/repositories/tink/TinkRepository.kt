package se.sollenia.lib.data.repositories.tink

import analytics.SessionSource
import common.toPortfolios
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.logError
import mappers.toAccount
import mappers.toCredential
import mappers.toNetworkAccount
import mappers.toNetworkUserProfile
import mappers.toProvider
import mappers.toUserProfile
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.model.tink.TinkCredentialsInfo
import se.sollenia.lib.domain.model.result.mapData
import se.sollenia.network.api.tink.model.CreateCredentialBody
import se.sollenia.network.api.tink.model.ModifyCredentialBody
import se.sollenia.network.api.tink.model.NetworkTinkCredentialFields
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkProvider
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.lib.domain.model.tink.exceptions.TinkAccountsException
import se.sollenia.lib.domain.model.tink.exceptions.TinkProvidersException
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.TinkNetwork

/**
 * Caches each Tink resource in a StateFlow that starts Idle, so a getter loads only on first use,
 * on force, or after a reset.
 */
internal class TinkRepository(
  tinkNetwork: TinkNetwork,
  featureFlags: SessionSource,
  dispatcher: CoroutineDispatcher,
) : TinkProfileRepository, TinkCredentialsRepository, TinkAccountsRepository {
  private val network: TinkDataSource = tinkNetwork
  private val featureFlags: SessionSource = featureFlags
  private val scope: CoroutineScope = CoroutineScope(dispatcher)

  private val accounts = MutableStateFlow<Result<List<TinkAccount>>>(Result.Idle)
  private val providers = MutableStateFlow<Result<List<TinkProvider>>>(Result.Idle)
  private val categories = MutableStateFlow<Result<TinkPortfolios>>(Result.Idle)
  private val userProfile = MutableStateFlow<Result<TinkUserProfile>>(Result.Idle)
  private val providersByName: HashMap<String, TinkProvider> = HashMap()
  private val credentials = MutableStateFlow<Result<List<TinkCredential>>>(Result.Idle)

  private suspend fun syncTinkAccounts() {
    // Loading carries the last data so observers keep showing it while the refresh runs.
    accounts.value = Result.Loading(accounts.value.dataOrNull())
    try {
      val result =
        network.getAccounts().map { account ->
          account.toAccount()
        }
      accounts.value = Result.Success(result)
      featureFlags.setAggregationActive(true)
    } catch (e: se.sollenia.network.api.SebNetworkException) {
      if (e.statusCode == 403) featureFlags.setAggregationActive(false)
      accounts.value =
        Result.Error(
          TinkAccountsException(e.statusCode, e.statusMessage, e.message, e.cause),
          accounts.value.dataOrNull()
        )
    } catch (e: Exception) {
      e.logError()
      accounts.value =
        Result.Error(
          TinkAccountsException(null, null, e.message, e.cause),
          accounts.value.dataOrNull()
        )
    }
  }

  private suspend fun syncTinkCategories() {
    val previous = categories.value
    categories.value = Result.Loading(previous.dataOrNull())
    try {
      categories.value = Result.Success(network.getCategories().toPortfolios())
    } catch (e: Exception) {
      e.logError()
      categories.value = Result.Error(e, previous.dataOrNull())
    }
  }

  private suspend fun syncTinkProviders() {
    providers.value = Result.Loading(providers.value.dataOrNull())
    try {
      val providerList =
        network.getProviders().map {
          it.toProvider()
        }
      // The map is rebuilt only after a successful fetch, so a failed load keeps the old entries.
      // With duplicate names the later provider wins.
      providersByName.clear()
      providerList.forEach { provider -> providersByName[provider.name] = provider }
      providers.value = Result.Success(providerList)
    } catch (e: se.sollenia.network.api.SebNetworkException) {
      providers.value =
        Result.Error(
          TinkProvidersException(e.statusCode, e.statusMessage, e.message, e.cause),
          providers.value.dataOrNull()
        )
    } catch (e: Exception) {
      e.logError()
      providers.value =
        Result.Error(
          TinkProvidersException(null, null, e.message, e.cause),
          providers.value.dataOrNull()
        )
    }
  }

  private suspend fun syncTinkUserProfile() {
    userProfile.value = Result.Loading(userProfile.value.dataOrNull())
    try {
      userProfile.value = Result.Success(network.getUserProfile().toUserProfile())
    } catch (e: Exception) {
      e.logError()
      userProfile.value = Result.Error(e, userProfile.value.dataOrNull())
    }
  }

  override fun observeProfile(): StateFlow<Result<TinkPortfolios>> {
    // Categories are reloaded when never loaded or after a failed load.
    if (categories.value is Result.Idle || categories.value is Result.Error) {
      scope.launch { syncTinkCategories() }
    }
    return categories
  }

  /** The categories, loaded as observeProfile loads them (the categorization pages read them under this name). */
  fun categories() = observeProfile()

  override fun observeAccounts(force: Boolean): StateFlow<Result<List<TinkAccount>>> {
    if (!featureFlags.isPfmEnabled()) {
      // With PFM off, no sync starts. A flow of its own holds the error with whatever accounts are
      // cached.
      return MutableStateFlow(
        Result.Error(PfmNotEnabledException(), accounts.value.dataOrNull()),
      )
    }
    // A failed load stays Error until the caller forces a sync or refreshProfile sets it back to
    // Idle.
    if (accounts.value is Result.Idle || force) {
      // Loading before the launch, so a second call before the coroutine starts starts no other sync.
      accounts.value = Result.Loading(accounts.value.dataOrNull())
      scope.launch { syncTinkAccounts() }
    }
    return accounts
  }

  override fun observeProviders(force: Boolean): Flow<Result<List<TinkProvider>>> {
    if (!featureFlags.isPfmEnabled()) {
      return flowOf(
        Result.Error(PfmNotEnabledException(), null),
      )
    }
    if (providers.value is Result.Idle || force) {
      // Set to Loading before launching so a second call made before the coroutine starts sees
      // Loading and does not start another sync.
      providers.value = Result.Loading(providers.value.dataOrNull())
      scope.launch { syncTinkProviders() }
    }
    return providers
  }

  /** The user's profile, loaded when not yet loaded or when [force]: the dashboard settings' name for observeLoading. */
  fun getUserProfile(force: Boolean) = observeLoading(force)

  override fun observeLoading(force: Boolean): StateFlow<Result<TinkUserProfile>> {
    if (userProfile.value is Result.Idle || force) {
      scope.launch { syncTinkUserProfile() }
    }
    return userProfile
  }

  /** The graph's TinkAccountsRepository is this one: the accounts load again on next use. */
  override fun clearAccounts() {
    accounts.value = Result.Idle
  }

  /** The dashboard settings' reset on leaving: the accounts load again on next use; no local override of them is held. */
  fun resetAccounts(undoOverrides: Boolean) = clearAccounts()

  /** Moves the connection to the provider that serves it now; the connections are read again for those who follow it. */
  override suspend fun migrateCredential(credentialId: String) {
    network.migrateCredential(credentialId)
    observeCredentials(true)
  }

  override fun refreshProfile() {
    // Only accounts go back to Idle, so the next getTinkAccounts call reloads them.
    accounts.value = Result.Idle
  }

  override fun refreshAccounts() {
    // Syncs at once, whatever the current state or the PFM flag.
    scope.launch { syncTinkAccounts() }
  }

  override fun clearProfile() {
    accounts.value = Result.Idle
    categories.value = Result.Idle
    providers.value = Result.Idle
    userProfile.value = Result.Idle
    providersByName.clear()
  }

  override suspend fun updateProfile(profile: TinkUserProfile): Result<TinkUserProfile> {
    return try {
      // On success the cached profile becomes the server's response. On failure the cache is left
      // as it was.
      network.updateUserProfile(profile.toNetworkUserProfile()).toUserProfile().let {
        Result.Success(it)
      }.also { userProfile.value = it }
    } catch (e: Exception) {
      e.logError()
      Result.Error(e, userProfile.value.dataOrNull())
    }
  }

  override suspend fun updateAccount(account: TinkAccount): Result<TinkAccount> {
    return try {
      network
        .updateAccount(account.toNetworkAccount())
        .toAccount()
        .let { Result.Success(it) }
    } catch (e: Exception) {
      // A cancelled caller (its screen gone) gets no error: it would take it for a failed save.
      util.ContextUtils.rethrowIfCancellation(e)
      // The error carries the account that was passed in. The accounts flow is not updated either
      // way.
      Result.Error(e, account)
    }
  }

  // The user's credentials (one for each connected bank), cached as the other resources are; a
  // selection is kept on the device only. While the aggregator updates one (or its bank waits for the
  // user), they are read again every two seconds, so those who follow the update see it end.

  private var credentialsPoll: Job? = null

  private fun isUpdating() = credentials.value.let { it !is Result.Error && it.dataOrNull().orEmpty().any { c -> c.status is CredentialStatus.Updating } }

  private suspend fun syncCredentials() {
    credentials.update { Result.Loading(it.dataOrNull()) }
    try {
      val fetched = network.getCredentials().map { it.toCredential() }
      credentials.update { current ->
        val selected = current.dataOrNull().orEmpty().filter { it.selected }.map { it.id }.toSet()
        Result.Success(fetched.map { it.copy(selected = it.id in selected) })
      }
    } catch (e: Exception) {
      e.logError()
      credentials.update { Result.Error(e, it.dataOrNull()) }
    }
    if (isUpdating() && credentialsPoll?.isActive != true) credentialsPoll = scope.launch {
      while (isUpdating()) { delay(2000); syncCredentials() }
    }
  }

  override fun observeCredentials(forceRefresh: Boolean): Flow<Result<List<TinkCredential>>> {
    if (credentials.value is Result.Idle || forceRefresh) {
      scope.launch { syncCredentials() }
    }
    return credentials
  }

  override fun setCredentialSelected(tinkCredential: TinkCredential, selected: Boolean) {
    credentials.value = credentials.value.mapData { list -> list.map { if (it.id == tinkCredential.id) it.copy(selected = selected) else it } }
  }

  override suspend fun getCredential(credentialId: String): Result<TinkCredential> = try {
    Result.Success(network.getCredential(credentialId).toCredential())
  } catch (e: Exception) {
    e.logError()
    Result.Error(e)
  }

  override suspend fun createCredential(tinkProvider: TinkProvider, username: String): Result<TinkCredential> = try {
    val body = CreateCredentialBody(NetworkTinkCredentialFields(username, null, null), tinkProvider.name, null)
    Result.Success(network.createCredential(body).toCredential()).also { scope.launch { syncCredentials() } }
  } catch (e: Exception) {
    e.logError()
    Result.Error(e)
  }

  override suspend fun updateCredential(credential: TinkCredential, fields: java.util.LinkedHashMap<*, *>): Any? = try {
    network.modifyCredential(ModifyCredentialBody(credential.id, credential.providerName, fields.entries.associate { it.key.toString() to it.value.toString() }))
    Result.Success(Unit)
  } catch (e: Exception) {
    e.logError()
    Result.Error(e)
  }

  /** Removes the credential (the setup screen's back-out): the aggregator deletes it and the cached list follows. */
  suspend fun deleteCredential(credentialId: String): Result<Unit> = resultOf { network.deleteCredential(credentialId) }.also { scope.launch { syncCredentials() } }

  /** Asks the aggregator to read the credential's accounts again (UpdateTinkCredentialsManager). */
  suspend fun refreshCredential(credentialId: String) = network.triggerRefresh(credentialId, accounts = true, transactions = false)

  override suspend fun getAuthorizationUrl(): Result<String> = resultOf { network.getAuthorizationUrl() }

  override suspend fun fetchUserToken(redirectUri: String): Result<Unit> = resultOf { network.fetchUserToken(redirectUri) }

  override suspend fun authorizeCredential(tinkCredential: TinkCredential, code: String): Result<Unit> = resultOf { network.authorizeCredential(tinkCredential.id, code) }

  override suspend fun fetchCredentialsInfo(): Result<TinkCredentialsInfo> = resultOf { network.fetchCredentialsInfo(); TinkCredentialsInfo() }

}

/** Runs [request]; its value as a success, or the logged failure as an error (the Tink repositories' one shape). */
internal inline fun <T> resultOf(request: () -> T): Result<T> = try {
  Result.Success(request())
} catch (e: Exception) {
  e.logError()
  Result.Error(e)
}
