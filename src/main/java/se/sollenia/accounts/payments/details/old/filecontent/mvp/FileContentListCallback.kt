/*
 * Adapts a file-contents callback to an RxJava Single: it unlinks itself first, then fails the
 * emitter with the result's error or succeeds with its second value.
 */
package se.sollenia.accounts.payments.details.old.filecontent.mvp

import androidx.appcompat.widget.BackendResult

import link.Link

import io.reactivex.SingleEmitter

import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.task.MasFileContent

class FileContentListCallback(val emitter: SingleEmitter<List<MasFileContent>>) : AbstractTaskPresenter() {
    override fun onFileContentsLoaded(result: BackendResult) {
        Link.DispatchUtils.unlink(this)
        if (result.error() != null) {
            emitter.onError(result.error() as Exception)
            return
        }
        // A null second value throws from !! here rather than reaching the emitter.
        emitter.onSuccess(result.second!! as List<MasFileContent>)
    }
}
