package androidx.compose.ui.graphics.colorspace

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import se.sollenia.model.mas.adapter.MasAdapterView
import se.sollenia.accounts.payments.details.old.filecontent.mvp.FileContentModel
import se.sollenia.accounts.payments.details.old.filecontent.mvp.IsoFileDetailsCallback
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails

/** Loads the data of [kind] from [target] (the kinds FileContentPresenter schedules). */
class IsoFileDetailsLoader(@JvmField val kind: Int, @JvmField val target: Any) : SingleOnSubscribe<MasIsoFileDetails> {

    override fun subscribe(emitter: SingleEmitter<MasIsoFileDetails>) {
        // Kind 6: the ISO 20022 details of the model's file. The callback is linked before the
        // request goes out, so the answer reaches it; the bunt adapter fetches them on showFile.
        val model = target as FileContentModel
        val callback = IsoFileDetailsCallback(emitter)
        model.masAdapter.addLoginListener(callback)
        (callback.getOpposite() as MasAdapterView).showFile(model.file)
    }
}
