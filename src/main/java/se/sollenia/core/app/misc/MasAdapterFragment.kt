/*
 * Holds the app's MasAdapter and ties registered clients to the fragment's lifetime. updateClient
 * adds a client to the adapter or removes it, depending on the client's type. onDestroy removes
 * each client in registeredClients and then empties the list. The adapter is only set in onCreate,
 * so updateClient must not be called earlier.
 */
package se.sollenia.core.app.misc

import android.os.Bundle
import link.Link
import rn.Logger
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import app.util.BaseFragment
import java.util.ArrayList

/**
 * Keeps the app's [MasAdapter] and unregisters the collected clients from it.
 */
open class MasAdapterFragment : BaseFragment() {
    lateinit var adapter: MasAdapter
    val registeredClients: ArrayList<Link<*>> = ArrayList()

    /**
     * An AccountEventAdapter is removed through the adapter's navigator rather than through the
     * adapter itself. Unknown types are only logged.
     */
    fun updateClient(client: Link<*>, toRegister: Boolean) {
        when (client) {
            is AbstractTaskPresenter -> if (toRegister) adapter.addLoginListener(client) else adapter.removeLoginListener(client)
            is AccountEventAdapter -> if (toRegister) adapter.addSessionListener(client) else adapter.navigator.removeBuntListener(client)
            is UpcomingTransactionRelay -> if (toRegister) adapter.addMbidListener(client) else adapter.removeMbidListener(client)
            else -> Logger.error("Client not handled properly")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity
        adapter = (activity!!.application as BaseApplication).masAdapter
    }

    final override fun onDestroy() {
        super.onDestroy()
        for (client in registeredClients) {
            updateClient(client, false)
        }
        registeredClients.clear()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }
}
