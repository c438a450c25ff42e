/*
 * Turns each MasService response callback into a tagged event on one BuntAdapter. Every override
 * wraps its response in a ListenerSubscription with a fixed integer tag and this listener as
 * sender, then calls enqueueEvent. No override inspects its response, so all handling happens on
 * the adapter's side. Each relaySignalN override uses tag N, and the 38 overrides cover 26 to 63
 * with none repeated. BuntLinkListener feeds the same adapter type with 64 to 69, so a new
 * response type here needs a tag outside 26 to 69.
 */
package se.sollenia.model.mas.adapter

import link.ListenerSubscription
import app.mas.request.Kolla11Bunt01Rsp
import app.mas.request.Kolla11Buntattfilftg01Response
import app.mas.request.Kolla11Buntskickafilftg01Response
import app.mas.request.ListForeignPaymentsResponse
import app.mas.request.UpdateAttestTaskResponse
import app.mas.request.UpdateTaskResponse
import app.mas.request.Hamta01Euroverfor01Response
import app.mas.request.Hamta01Europabetikf01Response
import app.mas.request.BundleExecutionResponse
import app.mas.request.ExecutePaymentResponse
import app.mas.request.FetchFileInfoResponse
import app.mas.request.FileSendResponse
import app.mas.request.Hamta01Betalning02Response
import app.mas.request.Hamta01EurobetalningResponse
import app.mas.request.Hamta01Normalbetikf01Response
import app.mas.request.Hamta02Betalning02Response
import app.mas.request.Hamta11NotifieringsinfoResponse
import app.mas.request.Kolla11Buntftg01Response
import app.mas.request.Kolla11BuntskickaisofilftgResponse
import app.mas.request.Kolla11Response
import app.mas.request.ListAttestResponse
import app.mas.request.ListDomesticAttestPaymentsResponse
import app.mas.request.ListDomesticPaymentsResponse
import app.mas.request.ListForeignAttestPaymentsResponse
import app.mas.request.ListTaskResponse
import app.mas.request.Lista11Egfaktura01Response
import app.mas.request.Lista11FilervantarpaattestftgResponse
import app.mas.request.Lista11Oattbunt02Response
import app.mas.request.MasService
import app.mas.request.OverforResult
import app.mas.request.PostgiroResult
import app.mas.request.SignResponse
import app.mas.request.SkickaEgfaktura01Response
import app.mas.request.Tabort11FilerftgResponse
import app.mas.request.TransferResponse
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import app.mas.request.Utfor11Buntskickafilftg01Response

/** Receives signals and posts them to the [BuntAdapter]. */
class BuntSignalListener(@JvmField val adapter: BuntAdapter) : MasService.SignalAdapter() {
    /**
     * Tags 30 to 33 alternate between domestic and foreign lists: 30 is domestic, 31 foreign, 32
     * domestic attest and 33 foreign attest.
     */
    override fun relaySignal30(signal: ListDomesticPaymentsResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 30, this))
    }

    /**
     * The Utfor11 responses are at 41, 58, 59 and 63. Each one matches the Kolla11 response of the
     * same name at 38, 52, 53 and 61 respectively.
     */
    override fun relaySignal41(signal: Utfor11Buntftg01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 41, this))
    }

    override fun relaySignal56(signal: Lista11Oattbunt02Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 56, this))
    }

    /**
     * 44 and 45 take the Hamta01 and Hamta02 forms of Betalning02. These are distinct types, so
     * each one needs its own override and tag.
     */
    override fun relaySignal45(signal: Hamta02Betalning02Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 45, this))
    }

    override fun relaySignal44(signal: Hamta01Betalning02Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 44, this))
    }

    /**
     * Kolla11Response at 60 is separate from the other check responses, which sit at 37, 38, 52,
     * 53 and 61.
     */
    override fun relaySignal60(signal: Kolla11Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 60, this))
    }

    override fun relaySignal50(signal: Hamta01Euroverfor01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 50, this))
    }

    /**
     * 35 and 36 carry the two update responses, attest task first, while the task list itself goes
     * out as 27.
     */
    override fun relaySignal36(signal: UpdateTaskResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 36, this))
    }

    /**
     * The Result-named types at 42 and 46 are wrapped exactly like the Response types.
     */
    override fun relaySignal46(signal: PostgiroResult) {
        adapter.enqueueEvent(ListenerSubscription(signal, 46, this))
    }

    /**
     * Tags 47 to 50 carry four Hamta01 euro and normal payment variants. They are neighbours by
     * number only, since each is a separate type.
     */
    override fun relaySignal49(signal: Hamta01Normalbetikf01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 49, this))
    }

    override fun relaySignal48(signal: Hamta01Europabetikf01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 48, this))
    }

    /**
     * The file-related tags are not contiguous: 51 fetches file info, 54 sends a file, 55 lists
     * files awaiting attest and 57 deletes files.
     */
    override fun relaySignal51(signal: FetchFileInfoResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 51, this))
    }

    /**
     * 62 is the only bundle-execution tag, distinct from the Utfor11 execute responses at 41, 58,
     * 59 and 63.
     */
    override fun relaySignal62(signal: BundleExecutionResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 62, this))
    }

    override fun relaySignal33(signal: ListForeignAttestPaymentsResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 33, this))
    }

    override fun relaySignal27(signal: ListTaskResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 27, this))
    }

    override fun relaySignal58(signal: Utfor11Buntattfilftg01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 58, this))
    }

    override fun relaySignal55(signal: Lista11FilervantarpaattestftgResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 55, this))
    }

    override fun relaySignal54(signal: FileSendResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 54, this))
    }

    override fun relaySignal38(signal: Kolla11Buntftg01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 38, this))
    }

    /**
     * 63 is the highest tag in this listener; from 64 upwards the tags belong to BuntLinkListener
     * on the same adapter type.
     */
    override fun relaySignal63(signal: Utfor11BuntskickaisofilftgResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 63, this))
    }

    override fun relaySignal53(signal: Kolla11Buntskickafilftg01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 53, this))
    }

    override fun relaySignal43(signal: TransferResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 43, this))
    }

    override fun relaySignal47(signal: Hamta01EurobetalningResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 47, this))
    }

    override fun relaySignal34(signal: ListAttestResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 34, this))
    }

    /**
     * 26 is the lowest tag here, so nothing in this listener uses a value below it.
     */
    override fun relaySignal26(signal: Hamta11NotifieringsinfoResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 26, this))
    }

    override fun relaySignal52(signal: Kolla11Buntattfilftg01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 52, this))
    }

    override fun relaySignal32(signal: ListDomesticAttestPaymentsResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 32, this))
    }

    /**
     * 28 lists and 29 sends Egfaktura01, which keeps the two adjacent.
     */
    override fun relaySignal29(signal: SkickaEgfaktura01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 29, this))
    }

    override fun relaySignal31(signal: ListForeignPaymentsResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 31, this))
    }

    override fun relaySignal37(signal: Kolla11Bunt01Rsp) {
        adapter.enqueueEvent(ListenerSubscription(signal, 37, this))
    }

    override fun relaySignal42(signal: OverforResult) {
        adapter.enqueueEvent(ListenerSubscription(signal, 42, this))
    }

    override fun relaySignal61(signal: Kolla11BuntskickaisofilftgResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 61, this))
    }

    override fun relaySignal28(signal: Lista11Egfaktura01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 28, this))
    }

    override fun relaySignal59(signal: Utfor11Buntskickafilftg01Response) {
        adapter.enqueueEvent(ListenerSubscription(signal, 59, this))
    }

    override fun relaySignal40(signal: ExecutePaymentResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 40, this))
    }

    override fun relaySignal57(signal: Tabort11FilerftgResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 57, this))
    }

    /**
     * 39, 40 and 43 carry the sign, execute-payment and transfer responses, interleaved with the
     * Overfor result at 42.
     */
    override fun relaySignal39(signal: SignResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 39, this))
    }

    override fun relaySignal35(signal: UpdateAttestTaskResponse) {
        adapter.enqueueEvent(ListenerSubscription(signal, 35, this))
    }
}
