/*
 * Shows connected providers and runs their refresh. While the session is active, onStarted
 * collects the model's providers flow. For each valid credential that is waiting for external
 * authentication, it opens an ACTION_VIEW intent, then passes the whole list to the view. Refresh
 * requests go through showProviderDetails, which calls model.updateProviders unless demo mode or
 * the digipass check stops it. Flow collection and status fetches run in the started scope, while
 * updates run in the attached scope.
 */
package se.sollenia.core.app.aggregation.update

import android.content.Intent
import android.net.Uri
import app.extensions.BankIdLauncher
import app.util.DemoMode
import app.accountformat.FeatureController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.TimberLogger
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.common.util.RxErrorUtils
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.lib.domain.model.tink.ThirdPartyAppAuthenticationInfo
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.tink.UpdateResult
import usecase.GetSessionUseCase
import app.time2.TimeUtils

/**
 * model supplies provider data and runs updates, and view receives every display call.
 */
class UpdateProvidersPresenterImpl(
    model: ProvidersUpdatePresenter,
    private val featureController: FeatureController,
    private val preferences: SebPreferences,
    private val getSession: GetSessionUseCase
) : MvpPresenter<ProvidersUpdateViewState, ProvidersUpdatePresenter>(model), ProvidersUpdateView {

    override fun hasCredential(credential: TinkCredential): Boolean {
        return model.hasCredential(credential)
    }

    override fun onStarted() {
        // Collection starts only when TimeUtils.isActive accepts the current session; otherwise
        // this presenter never pushes providers to the view.
        if (TimeUtils.isActive(getSession())) {
            model.providersFlow()
                .onEach { result ->
                    if (result is Result.Success) {
                        // Invalid credentials are skipped only for intent launching; they still
                        // reach showUpdatedProviders and showProviders below.
                        result.value.forEach {
                            if (model.isCredentialValid(it.credential)) {
                                val credential = it.credential
                                val status = credential.status
                                // Link and target app for a credential still waiting for user authentication
                                val link: String?
                                val packageLink: String?
                                if (status is CredentialStatus.Updating.AwaitingBankIdAuthentication) {
                                    link = BankIdLauncher.autostartUrl(credential.autostartToken)
                                    packageLink = null
                                } else if (status is CredentialStatus.Updating.AwaitingThirdPartyAppAuthentication) {
                                    val info: ThirdPartyAppAuthenticationInfo? = credential.thirdPartyAppAuthentication
                                    link = info?.androidIntentInfo?.intentUri
                                    packageLink = info?.androidIntentInfo?.packageName
                                } else {
                                    link = null
                                    packageLink = null
                                }

                                // Each emission runs this loop again, so a credential still
                                // awaiting authentication in a later emission triggers another
                                // launch, and two awaiting credentials launch two intents.
                                if (link != null) {
                                    val intent = Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse(link)
                                        setPackage(packageLink)
                                    }
                                    view.launchIntent(intent)
                                }
                            }
                        }
                        view.showUpdatedProviders(result.value)
                        view.showProviders(result.value)
                    }
                    // An Error result leaves the view untouched and is only handed to
                    // RxErrorUtils.rethrowningBleError.
                    if (result is Result.Error) {
                        RxErrorUtils.rethrowningBleError(result.value)
                    }
                }
                .launchIn(PresenterScopes.getStartedScope(this))
        }
    }

    override fun showProvider(connectedProvider: ConnectedTinkProvider) {
        // Success clears the error by passing null; Error passes the value only when it is an
        // Exception, and otherwise also passes null.
        PresenterScopes.getStartedScope(this).launch {
            val result = model.fetchProviderStatus(connectedProvider)
            if (result is Result.Success) {
                view.showError(null)
            }
            if (result is Result.Error) {
                view.showError(result.value as? Exception)
            }
        }
    }

    override fun showUpdateResult(
        connectedProvider: ConnectedTinkProvider,
        hardRefresh: Boolean,
        analyticsUpdateSource: String
    ) {
        // Wraps the single provider in a one-element list; the argument order differs from this
        // method's parameters.
        showProviderDetails(analyticsUpdateSource, listOf(connectedProvider), hardRefresh)
    }

    override fun showProviderDetails(
        analyticsUpdateSource: String,
        connectedProviders: List<ConnectedTinkProvider>,
        hardRefresh: Boolean
    ) {
        // Demo mode reports completion without calling the model or saving anything.
        if (DemoMode.isEnabled()) {
            view.showUpdateComplete()
            return
        }

        // A digipass login with the feature disabled only shows loading; no update runs, and this
        // method never hides the loading state.
        if (preferences.lastLoginType == SebPreferences.LoginType.digipass && !featureController.isDigipassEnabled()) {
            view.showLoading()
        } else {
            PresenterScopes.getAttachedScope(this).launch {
                val result = model.updateProviders(connectedProviders, hardRefresh, analyticsUpdateSource)
                if (result is Result.Success) {
                    when (val updateResult = result.value) {
                        is UpdateResult.Updated -> {
                            // Each updated credential is saved before the providers are shown.
                            updateResult.providers.forEach {
                                model.saveCredential(it.credential)
                            }
                            view.showUpdatedProviders(updateResult.providers)
                        }
                        is UpdateResult.Failed -> {
                            // Picks the first requested provider whose credential id is among the
                            // failed ones. For example, with providers A and B and failed ids [B],
                            // showUpdateCredentials(B) is called; with no match, nothing is shown.
                            connectedProviders.firstOrNull { provider -> updateResult.credentials.any { it.id == provider.credential.id } }?.let { view.showUpdateCredentials(it) }
                        }
                        UpdateResult.Unchanged -> {
                            // No updates
                        }
                    }
                }
                // Failures are only logged, and the view gets no error state.
                if (result is Result.Error) {
                    TimberLogger.d("Update credentials failed")
                    result.value.printStackTrace()
                }
            }
        }
    }
}
