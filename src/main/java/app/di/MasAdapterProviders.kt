/*
 * Builds, by id, either a MasAdapter that is wired up and started (id 0) or the LoanAdapter kept
 * on the BackendProvider (any other id). For id 0, every listener is linked or attached before any
 * part is activated. The sub-managers are started after that, then the services, and the adapter's
 * own event dispatch comes last. The two providers swap roles by id: for 0, encoder gives the
 * Context and context gives the BackendProvider, and for other ids it is the reverse.
 */
package app.di

import android.content.Context
import app.core.BackendProvider
import app.di2.ScopedProvider
import inject.Provider
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.LoanAdapter
import se.sollenia.model.mas.adapter.model.SebCustomerType

class MasAdapterProviders(val module: AppModule, val encoder: Provider<*>, val context: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            // A wrong type in either provider throws ClassCastException here, before any wiring
            // starts.
            val appContext = encoder.get() as Context
            val sebInjector = context.get() as BackendProvider
            val adapter = MasAdapter(appContext, sebInjector, SebCustomerType.ungdom)
            // Connect the adapter's parts to their listeners, then start everything
            val masPart = adapter.masModule
            // The subscriptions and attachments from here to initAccountAdapter must all come
            // before onActivate and activate below, so no part runs without its listener.
            masPart.onSubscribe(adapter.sessionNotifier)
            val mas2Part = adapter.mas2Part
            mas2Part.attach(adapter.mas2PartListener)
            val bankListManager = adapter.bankListManager
            bankListManager.mapper.linkOpposite(adapter.cardVerificationRequestNotifier, true)
            val alroLiaManager = adapter.alroLiaManager
            alroLiaManager.managerState.linkOpposite(adapter.pollNotifier, true)
            adapter.environment.initAccountAdapter(adapter.context, adapter)
            // The navigator and the task adapter are bound to the login service before their
            // listeners are added, so those listeners start from the current values.
            adapter.navigator.addProfileListener(adapter.loginService.adapterState)
            adapter.mas2Adapter.setRecipientHandler(adapter.loginService.mas2Snapshot)
            adapter.navigator.setForwarder(adapter.loginNotifier)
            // The task adapter's session state is read here, so it must come after its binding above.
            adapter.navigator.addCardListener(adapter.mas2Adapter.sessionState)
            adapter.mas2Adapter.setErrorHandler(adapter.userEnabledNotifier)
            adapter.loginService.addAccountListener(adapter.connectEinvoiceAdapter.defaults)
            adapter.loginService.addAccountListener(adapter.sebIdAdapter.callback)
            // Activation comes only after every listener above is in place.
            masPart.onActivate()
            mas2Part.activate()
            // The bank-list, alroLia and loan-extra-payment managers follow the same steps:
            // subscribe or attach, activate, set the started or ready flag, then dispatch or drain
            // the events queued so far.
            val bankListMasPart = bankListManager.masApi
            bankListMasPart.onSubscribe(bankListManager.requestSender)
            bankListMasPart.onActivate()
            bankListManager.started = true
            bankListManager.dispatchEvents()
            val alroLiaMas2Part = alroLiaManager.secureAdapter
            alroLiaMas2Part.attach(alroLiaManager.dispatchHandler)
            alroLiaMas2Part.activate()
            alroLiaManager.isReady = true
            alroLiaManager.dispatchEvents()
            val loanExtraPaymentManager = adapter.loanExtraPaymentManager
            val loanMasPart = loanExtraPaymentManager.masService
            loanMasPart.onSubscribe(loanExtraPaymentManager.callbackHolder)
            loanMasPart.onActivate()
            loanExtraPaymentManager.started = true
            loanExtraPaymentManager.drainQueue()
            // The login service, navigator, task adapter, einvoice and sebId adapters start only
            // after all the managers above are running.
            adapter.loginService.onActivate()
            adapter.navigator.onStart()
            adapter.mas2Adapter.onStart()
            adapter.connectEinvoiceAdapter.start()
            adapter.sebIdAdapter.start()
            // started is set before the first dispatch, so events queued meanwhile run now.
            adapter.started = true
            adapter.dispatchEvents()
            // Each get() with id 0 builds and starts a new MasAdapter; no instance is cached here.
            adapter
        }
        else -> {
            val injector = encoder.get() as BackendProvider
            val appContext = context.get() as Context
            // The LoanAdapter is created on the first get() and stored on the injector, so later
            // calls with the same injector return that same instance.
            if (injector.loanAdapter == null) {
                injector.loanAdapter = LoanAdapter(appContext, injector)
            }
            injector.loanAdapter!!
        }
    }
}
