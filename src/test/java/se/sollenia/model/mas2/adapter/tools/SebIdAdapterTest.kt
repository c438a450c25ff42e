/*
 * Drives SebIdAdapter under Robolectric with three fakes: a dependency set, a MasOwner that
 * collects shown dialogs, and a proxy sender that records outgoing requests. The adapter is
 * started and then given the owner, which receives a MasRequestCallback through setOpposite. A
 * fetch made through that callback is sent only after the adapter handles a dispatch event with
 * code 5, whichever of the two comes first. The answer is fed straight into
 * signalListener.onYouthIds. The tests then check the dialog data shown and the sebId kept.
 */
package se.sollenia.model.mas2.adapter.tools

import android.content.Context
import androidx.compose.material.ripple.MasResult
import androidx.viewpager2.widget.MasTripleResult
import api.requests.ActivationListener
import api.requests.GetYouthSebIdRequest
import api.requests.MasSignals
import api.requests.YouthSebIdsResponse
import app.ui.binding.AppDependencies
import dispatch.DispatchEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import requests.MasOwner
import requests.MasRequestCallback
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorMapper
import se.sollenia.model.mas2.api.PersonInfo
import se.sollenia.model.mas2.api.YouthSebIdsRspD
import sebiddata.SebIdDialogData
import java.lang.reflect.Proxy

/** A youth SEB id fetch: asked by the view, sent once logged in, answered back to the view. */
@RunWith(RobolectricTestRunner::class)
class SebIdAdapterTest {
    /**
     * Every first argument passed to a send method of the sender, in call order.
     */
    private val sent = mutableListOf<Any>()
    /**
     * The session adapter the injector hands out; its activation hooks do nothing.
     */
    private val part = object : ActivationListener {
        override fun activate() {}
        override fun attach(adapter: MasSignals.SignalReceiverAdapter) {}
        override fun deactivate() {}
        override fun detach(adapter: MasSignals.SignalReceiverAdapter) {}
    }
    /**
     * Only getSessionAdapter and getModelFactory are usable; every other getter throws
     * UnsupportedOperationException, so the test fails if the adapter reaches for one.
     */
    private val injector = object : AppDependencies() {
        override fun getSessionAdapter() = part
        override fun getBackendAdapter(context: Context) = throw UnsupportedOperationException()
        override fun getSessionRepository() = throw UnsupportedOperationException()
        override fun getModelFactory() = MasErrorMapper(this)
        override fun getCreditAdapter() = throw UnsupportedOperationException()
    }
    /**
     * Every dialog data the adapter asks the owner to show.
     */
    private val shown = mutableListOf<SebIdDialogData>()
    /**
     * setOpposite stores what the adapter hands over, and the tests cast it to MasRequestCallback
     * to start a fetch.
     */
    private val owner = object : MasOwner {
        var request: Any? = null
        override fun showDialog(data: SebIdDialogData) { shown.add(data) }
        override fun showMasError(error: MasError?) {}
        override fun showActivationCodeOrder(result: MasTripleResult) {}
        override fun showActivatedStatus(result: MasResult) {}
        override fun showError(error: MasError?) {}
        override fun getOpposite() = request
        override fun setOpposite(opposite: Any?) { request = opposite }
        override fun clearState() {}
    }

    /**
     * The sender is replaced before start and newRequest, so any send made by those calls is
     * recorded too.
     */
    private fun adapter() = SebIdAdapter(RuntimeEnvironment.getApplication(), injector).apply {
        // The sender records what the adapter sends; the other Link members do nothing.
        signalListener.sender = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MasSignals.SignalSender::class.java)) { _, method, args ->
            if (method.name.startsWith("send")) sent.add(args[0])
            null
        } as MasSignals.SignalSender
        start()
        newRequest(owner)
    }

    @Test
    fun theFetchWaitsForLoginSendsThePersonalNumberAndShowsTheAnswer() {
        val adapter = adapter()
        (owner.request as MasRequestCallback).fetchYouthSebIds("200001011234")
        // Nothing goes out before the event is handled; the fetch waits inside the adapter.
        assertEquals(0, sent.size)

        // Handling event code 5 releases the waiting fetch, and exactly one request follows.
        adapter.enqueue(DispatchEvent(5, null))
        val request = sent.single() as GetYouthSebIdRequest
        assertEquals("200001011234", request.data.cid)
        // The released request carries no session yet.
        assertNull(request.session)

        // The answer is built with the request's own client value.
        adapter.signalListener.onYouthIds(YouthSebIdsResponse(request.client).apply {
            data = YouthSebIdsRspD("s1", PersonInfo("Kim", "200001011234"))
        })
        assertEquals("Kim", shown.single().personInfo!!.name)
        assertNull(shown.single().error)
        // A successful answer's session value is kept as sebId.
        assertEquals("s1", adapter.sebId)
    }

    @Test
    fun aFailedFetchShowsTheErrorAndDropsTheSession() {
        val adapter = adapter()
        adapter.enqueue(DispatchEvent(5, null))
        (owner.request as MasRequestCallback).fetchYouthSebIds("200001011234")
        // Here the event comes before the fetch, and the fetch is still sent exactly once.
        val client = (sent.single() as GetYouthSebIdRequest).client

        // An answer that has an error and no data.
        adapter.signalListener.onYouthIds(YouthSebIdsResponse(client).apply { error = SignalError() })
        assertNull(shown.single().personInfo)
        // The shown error is exactly MasError, not a subclass, as mapped through the injector's
        // MasErrorMapper.
        assertEquals(MasError::class.java, shown.single().error!!.javaClass)
        // No sebId is kept after a failed answer.
        assertNull(adapter.sebId)
    }
}
