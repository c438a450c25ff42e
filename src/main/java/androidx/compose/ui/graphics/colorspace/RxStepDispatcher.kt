package androidx.compose.ui.graphics.colorspace

import android.util.Pair
import app.einvoice2.EinvoiceDataSourceImpl
import app.einvoice2.EinvoicePresenter
import app.einvoice2.ProvidersCallback
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import request.RequestBase
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

/**
 * Hands each value to [handler] (kind 2: FileContentPresenter's empty view after a deletion). Built
 * with a [target] instead, it is the e-invoice list's step of that kind: 12 loads the connected
 * providers (EinvoiceDataSourceImpl), 13 pairs them with whether the customer holds a service
 * agreement and 28 shows the loading view as the first load starts (EinvoicePresenter).
 */
class RxStepDispatcher<T>(@JvmField val kind: Int, @JvmField val handler: (T) -> Unit) : Consumer<T>, SingleOnSubscribe<Any?>,
    Function<List<EinvoiceConnectedProvider>, SingleSource<Pair<Boolean, List<EinvoiceConnectedProvider>>>> {

    private var target: Any? = null

    constructor(kind: Int, target: Any) : this(kind, {}) {
        this.target = target
    }

    override fun accept(t: T) {
        if (kind == 28) (target as EinvoicePresenter).view.showLoading() else handler(t)
    }

    // Kind 12: the connected providers, through a request of the adapter's e-invoice flow.
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val callback = ProvidersCallback(emitter)
        (target as EinvoiceDataSourceImpl).adapter.addEinvoiceListener(callback)
        (callback.getOpposite() as RequestBase).onProvidersRequested()
    }

    // Kind 13: the providers with whether the service agreement holds any agreement.
    override fun apply(providers: List<EinvoiceConnectedProvider>): SingleSource<Pair<Boolean, List<EinvoiceConnectedProvider>>> =
        (target as EinvoicePresenter).model.fetchSigningAgreements().map { agreements ->
            Pair((agreements as List<*>).isNotEmpty(), providers)
        } as Single<Pair<Boolean, List<EinvoiceConnectedProvider>>>
}
