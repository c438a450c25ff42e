/*
 * Keeps two kinds of presenter, AttestApi and BuntApi, each created per listener and held in a
 * LinkedHashMap keyed by an id from one shared counter. It also holds a fixed set of single
 * binding objects that callers link to and later read back through the getters. Each add method
 * makes a presenter, numbers it, stores it and links it to the listener. The presenter removes its
 * own entry when its clearState runs, while the remove methods only unlink. The getters return the
 * maps' live value views, so iteration follows creation order and removals show at once.
 */
package se.sollenia.model.mas2.adapter

import android.content.Context
import android.os.Handler
import app.ui.binding.AppDependencies
import java.util.Timer
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.model.mas.adapter.AbstractLoginPresenter
import se.sollenia.model.mas.adapter.AbstractMasPresenter
import se.sollenia.model.mas.adapter.AbstractOtpPresenter
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.BackReferenceEndpoint
import se.sollenia.model.mas.adapter.ChildContainerNode
import se.sollenia.model.mas.adapter.ErrorLinkEnd
import se.sollenia.model.mas.adapter.MasErrorForwarderAlt
import se.sollenia.model.mas.adapter.MasServiceFacade
import se.sollenia.model.mas.adapter.OwnerLinkEndpoint
import se.sollenia.model.mas.adapter.ParentLinkedNode
import se.sollenia.model.mas.adapter.ReferenceEndpoint
import se.sollenia.model.mas.adapter.SourceEndpoint
import se.sollenia.model.mas.adapter.TransactionEventAdapter
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice

class MasApiRegistry(context: Context, injector: AppDependencies) : MasServiceFacade {

    private val timer = Handler()
    private val forwarder = InvoiceBinding()
    private val _attestApi = LinkedHashMap<Int, AttestApi>()
    private val _buntApi = LinkedHashMap<Int, BuntApi>()
    private val ownerEndpoint = NotificationBinding()
    private val sourceEndpoint = ProfileBinding()

    private val recipientEndpoint = ContactBinding()
    private val parentRecipientEndpoint = ApiSignalBinding()

    private var nextId = 0
    private val ikpTimer = Timer()

    internal var ikpTasks: HashMap<String, ArrayList<IkpTaskEInvoice>>? = HashMap()

    /**
     * Inner so that clearState can reach the enclosing registry's map; retryCount serves as its
     * key there.
     */
    inner class AttestApi : AbstractMasPresenter() {
        override fun clearState() {
            _attestApi.remove(retryCount)
        }
    }

    inner class BuntApi : AbstractLoginPresenter() {

        override fun showToast(id: String) {

        }

        override fun showTitle(id: String) {
        }

        /**
         * Both list getters build a new empty list on each call, so no state is shared between
         * callers.
         */
        override fun getSelectedIds(): List<String> {
            return mutableListOf<String>()
        }

        override fun getEInvoiceTasks(): List<IkpTaskEInvoice> {
            return mutableListOf<IkpTaskEInvoice>()
        }

        override fun close() {

        }

        override fun setAccountList(accounts: ArrayList<*>?) {
        }
        override fun clearState() {
            _buntApi.remove(retryCount)
        }
    }

    /**
     * Returns the BuntApi presenters, which addAccountListener creates, not addBuntListener.
     */
    override fun getCards(): Collection<AbstractLoginPresenter> {
        return _buntApi.values
    }

    override fun getTransactions(): Collection<AbstractMasPresenter> {
        return _attestApi.values
    }

    override fun addProfileListener(listener: SourceEndpoint) {
        ownerEndpoint.linkOpposite(listener, true)
    }

    override fun setForwarder(listener: MasErrorForwarderAlt) {
        forwarder.linkOpposite(listener, true)
    }

    override fun onStart() {

    }

    /**
     * Creates an AttestApi despite the name. Ids come from the nextId counter shared with
     * addAccountListener, so after addBuntListener then addAccountListener the AttestApi has id 0
     * and the BuntApi id 1, and no two presenters of either kind share a key.
     */
    override fun addBuntListener(listener: AccountEventAdapter) {
        val api = AttestApi()
        api.retryCount = nextId++
        _attestApi[api.retryCount] = api
        api.linkOpposite(listener, true)
    }

    override fun addAccountListener(listener: AbstractTaskPresenter) {
        val api = BuntApi()
        api.retryCount = nextId++
        _buntApi[api.retryCount] = api
        api.linkOpposite(listener, true)
    }

    /**
     * Detaches whatever setForwarder linked.
     */
    override fun onPause() {
        forwarder.unlink()
    }

    override fun addSettingsListener(listener: TransactionEventAdapter) {
        sourceEndpoint.linkOpposite(listener, true)
    }

    override fun deactivate() {
    }

    /**
     * Returns the ProfileBinding that addSettingsListener links listeners to.
     */
    override fun getBuntState(): AbstractOtpPresenter {
        return sourceEndpoint
    }

    /**
     * Only the listener is detached here; the map entry goes when the presenter's clearState runs.
     */
    override fun removeAccountListener(listener: AbstractTaskPresenter) {
        listener.unlink()
    }

    override fun addCardListener(listener: ChildContainerNode) {
        parentRecipientEndpoint.linkOpposite(listener, true)
    }

    /**
     * Returns the NotificationBinding linked by addProfileListener.
     */
    override fun getSettings(): OwnerLinkEndpoint {
        return ownerEndpoint
    }

    override fun addTransferListener(listener: ReferenceEndpoint) {
        recipientEndpoint.linkOpposite(listener, true)
    }

    /**
     * As with removeAccountListener, the AttestApi entry stays in the map until its own clearState
     * runs.
     */
    override fun removeBuntListener(listener: AccountEventAdapter) {
        listener.unlink()
    }

    override fun setActivityListener(listener: AbstractBankActivity.RolePickCallback?) {
        recipientEndpoint.unlink()
    }

    /**
     * Returns the binding linked by addCardListener.
     */
    override fun getHomeState(): ParentLinkedNode {
        return parentRecipientEndpoint
    }

    /**
     * Returns the binding linked by addTransferListener.
     */
    override fun getTaskState(): BackReferenceEndpoint {
        return recipientEndpoint
    }

    override fun setAuthListener(listener: AuthServiceFragment.AuthCallback) {
        sourceEndpoint.unlink()
    }
}
/**
 * These are concrete subclasses with no members of their own, and MasApiRegistry creates one of
 * each as a field.
 */
internal class ApiSignalBinding : ParentLinkedNode()
internal class NotificationBinding : OwnerLinkEndpoint()
internal class ProfileBinding : AbstractOtpPresenter()
internal class ContactBinding : BackReferenceEndpoint()
internal class InvoiceBinding : ErrorLinkEnd()
