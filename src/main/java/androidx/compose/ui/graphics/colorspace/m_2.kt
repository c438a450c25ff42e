package androidx.compose.ui.graphics.colorspace

import app.einvoice2.AgreementCallback
import app.einvoice2.EinvoiceDataSourceImpl
import io.reactivex.SingleEmitter
import request.RequestBase
import io.reactivex.SingleOnSubscribe
import se.sollenia.model.mas.adapter.MasAdapterView
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentListCallback
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentModel
import se.sollenia.model.mas.adapter.task.MasFileContent

/**
 * Loads the data of [kind] from [target]: 12 the file contents FileContentPresenter schedules, 18 the
 * e-invoice service agreements (EinvoiceDataSourceImpl), through a request of the adapter's e-invoice flow.
 */
class m_2(@JvmField val kind: Int, @JvmField val target: Any) : SingleOnSubscribe<List<MasFileContent>> {

    override fun subscribe(emitter: SingleEmitter<List<MasFileContent>>) {
        if (kind == 18) {
            val callback = AgreementCallback(emitter)
            (target as EinvoiceDataSourceImpl).adapter.addEinvoiceListener(callback)
            (callback.getOpposite() as RequestBase).onAgreementRequested()
            return
        }
        // Kind 12: the contents of the model's file. The callback is linked before the request
        // goes out; the bunt adapter fetches the file info on removeFile.
        val model = target as FileContentModel
        val callback = FileContentListCallback(emitter)
        model.masAdapter.addLoginListener(callback)
        (callback.getOpposite() as MasAdapterView).removeFile(model.file)
    }
}
