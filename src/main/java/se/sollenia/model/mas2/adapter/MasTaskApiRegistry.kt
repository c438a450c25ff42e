/*
 * Follows the same registry pattern as MasApiRegistry with one presenter kind. addListener creates
 * a TaskApi, numbers it from nextId, stores it in an insertion-ordered map and links it to the
 * router, and the TaskApi drops its own entry when its clearState runs. removeListener only
 * unlinks the router, and getAccounts returns the map's live value view.
 */
package se.sollenia.model.mas2.adapter

import android.content.Context
import app.ui.binding.AppDependencies
import se.sollenia.model.mas.adapter.ChildContainerNode
import se.sollenia.model.mas.adapter.LinkedBridgeNode
import se.sollenia.model.mas.adapter.MasErrorFactory
import se.sollenia.model.mas.adapter.MasErrorForwarderExtra
import se.sollenia.model.mas.adapter.MasSessionController
import se.sollenia.model.mas.adapter.LinkedRelayNode
import se.sollenia.model.mas.adapter.RecipientRouter
import se.sollenia.model.mas.adapter.TaskRecipientListener

class MasTaskApiRegistry(context: Context, injector: AppDependencies) : MasSessionController {

    override fun addListener(listener: RecipientRouter) {
        val api = TaskApi()
        api.count = nextId++
        _taskApi[api.count] = api
        api.linkOpposite(listener, true)
    }

    override fun getSessionState(): ChildContainerNode = sessionSignalEndpoint

    override fun setRecipientHandler(listener: LinkedRelayNode) {
        profileBinding.linkOpposite(listener, true)
    }

    override fun onResume() {
        sessionSignalEndpoint.unlink()
    }

    override fun onStart() {
    }

    override fun deactivate() {
    }

    /**
     * Returns the binding linked by setRecipientHandler.
     */
    override fun getProfile(): LinkedBridgeNode = profileBinding
    override fun removeListener(listener: RecipientRouter) {
        listener.unlink()
    }

    override fun getAccounts(): Collection<TaskRecipientListener> {
        return _taskApi.values
    }

    override fun setErrorHandler(listener: MasErrorForwarderExtra) {
        errorBinding.linkOpposite(listener, true)
    }

    /**
     * Detaches the handler set by setErrorHandler.
     */
    override fun onPause() {
        errorBinding.unlink()
    }

    /**
     * These fields are declared below the methods but are set up during construction, before any
     * method can be called.
     */
    private val _taskApi = LinkedHashMap<Int, TaskApi>()
    private val profileBinding = TaskProfileBinding()
    private val sessionSignalEndpoint = TaskSignalBinding()
    private val errorBinding = TaskNotificationBinding()

    private var nextId = 0
    /**
     * Inner so that clearState can remove its own count key from this registry's map.
     */
    inner class TaskApi : TaskRecipientListener() {
        override fun clearState() {
            _taskApi.remove(count)
        }
    }

}
/**
 * These are subclasses with no members of their own, one instance each per registry.
 */
internal class TaskProfileBinding : LinkedBridgeNode()
internal class TaskSignalBinding : ChildContainerNode()
internal class TaskNotificationBinding : MasErrorFactory()
