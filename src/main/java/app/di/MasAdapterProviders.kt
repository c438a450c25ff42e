package app.di

import android.content.Context
import app.core.BackendProvider
import app.di2.ScopedProvider
import inject.Provider
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.MasAdapter2
import se.sollenia.model.mas.adapter.model.SebCustomerType

/**
 * For id 0, encoder supplies the Context and context supplies the BackendProvider. For other ids
 * the roles are swapped.
 */
class MasAdapterProviders(val module: AppModule, val encoder: Provider<*>, val context: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val appContext = encoder.get() as Context
            val sebInjector = context.get() as BackendProvider
            // Each get() with id 0 builds and starts a new adapter, and nothing here caches it.
            val adapter = MasAdapter(appContext, sebInjector, SebCustomerType.ungdom)
            // Connect the adapter's parts to their listeners, then start everything
            val masPart = adapter.masModule
            masPart.onSubscribe(adapter.sessionNotifier)
            val mas2Part = adapter.mas2Part
            mas2Part.addListener(adapter.mas2PartListener)
            val bankListManager = adapter.bankListManager
            bankListManager.resultHandler.linkOpposite(adapter.bankListListener, true)
            val alroLiaManager = adapter.alroLiaManager
            alroLiaManager.relation.connect(adapter.alroLiaListener, true)
            adapter.registry.register(adapter.context, adapter)
            // Data and state are seeded from the session before their listeners are added, so
            // those listeners start from the current values.
            adapter.dataPart.setData(adapter.session().currentData())
            adapter.statePart.setState(adapter.session().currentState())
            adapter.dataPart.addListener(adapter.dataListener)
            // Status is read from statePart, so it must come after the state has been set above.
            adapter.dataPart.setStatus(adapter.statePart.status())
            adapter.statePart.addListener(adapter.stateListener)
            adapter.session().addObserver(adapter.sessionPart.observer)
            adapter.session().addObserver(adapter.settingsPart.observer)
            // Parts start only after their listeners are attached.
            masPart.onActivate()
            mas2Part.activate()
            val bankListMasPart = bankListManager.masApi
            bankListMasPart.onSubscribe(bankListManager.requestSender)
            bankListMasPart.onActivate()
            // Each manager follows the same order: add the listener, start, mark as started, then
            // refresh.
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
            // The session starts only after its observers are registered and every manager has
            // refreshed.
            adapter.session().start()
            adapter.dataPart.start()
            adapter.statePart.start()
            adapter.sessionPart.start()
            adapter.settingsPart.start()
            // started is set before onStarted(), so anything onStarted() triggers already sees the
            // adapter as started.
            adapter.started = true
            adapter.onStarted()
            adapter
        }
        else -> {
            val injector = encoder.get() as BackendProvider
            val appContext = context.get() as Context
            // The adapter is created once and stored on the BackendProvider, so later calls return
            // that same instance.
            if (injector.masAdapter2 == null) {
                injector.masAdapter2 = MasAdapter2(appContext, injector)
            }
            injector.masAdapter2!!
        }
    }
}
