/*
 * Forwards six MasSignals responses to one BuntAdapter as tagged ListenerSubscription events and
 * does no work of its own. Each override wraps its response with a fixed tag and this listener,
 * then calls enqueueEvent.
 */
package se.sollenia.model.mas.adapter

import link.ListenerSubscription
import api.requests.AddPlotFileHttpResponse
import api.requests.GetIsoFilesResponse
import api.requests.IsoFileDetailsResponse
import api.requests.MasFileErrorResponse
import api.requests.MasFileFailureResponse
import api.requests.MasIsoFileDetailsResponse
import api.requests.MasSignals

/** Receives signals and posts them to the [BuntAdapter]. */
class BuntLinkListener(@JvmField val adapter: BuntAdapter) : MasSignals.SignalReceiverAdapter() {

    /**
     * Tags 64 to 69 continue after BuntSignalListener's 26 to 63, so the two listeners feeding one
     * BuntAdapter never share a tag.
     */
    override fun onAddPlotFile(signal: AddPlotFileHttpResponse) {
        // The tags do not follow override order: 69, 66, 67, 64, 68 and 65 in turn, so check all
        // six before picking a new one.
        adapter.enqueueEvent(ListenerSubscription(signal, 69, this))
    }

    override fun onMasFileError(signal: MasFileErrorResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 66, this))
    }

    override fun onMasIsoFileDetails(signal: MasIsoFileDetailsResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 67, this))
    }

    override fun onGetIsoFiles(signal: GetIsoFilesResponse) {
        // 64, the lowest tag here, sits directly after BuntSignalListener's highest tag, 63.
        adapter.enqueueEvent(ListenerSubscription(signal, 64, this))
    }

    override fun onMasFileFailure(signal: MasFileFailureResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 68, this))
    }

    override fun onIsoFileDetails(signal: IsoFileDetailsResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 65, this))
    }
}
