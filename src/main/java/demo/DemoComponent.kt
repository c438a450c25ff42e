package demo

import app.common.viewmodel.AppDependencies
import attest.AttestDataRepository
import javax.inject.Provider
import se.sollenia.network.di.NetworkModule

/**
 * What the offline request handler takes from the network module and the app's dependencies: the
 * repository that tells the demo's data from the user's own.
 */
class DemoComponent(val networkModule: NetworkModule, appDependencies: AppDependencies) {
    @JvmField
    val attestRepository: Provider<AttestDataRepository> = Provider { appDependencies.attestDataRepository }
}
