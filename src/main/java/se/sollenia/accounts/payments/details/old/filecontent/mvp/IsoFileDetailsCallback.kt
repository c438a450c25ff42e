/*
 * Adapts a task-change callback to an RxJava Single: it unlinks itself first, then fails the
 * emitter with the event's error or succeeds with its data as MasIsoFileDetails.
 */
package se.sollenia.accounts.payments.details.old.filecontent.mvp

import events.ErrorEvent

import link.Link

import io.reactivex.SingleEmitter

import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.task.MasIsoFileDetails

class IsoFileDetailsCallback(val emitter: SingleEmitter<MasIsoFileDetails>) : AbstractTaskPresenter() {
    override fun onTaskChanged(event: ErrorEvent) {
        Link.DispatchUtils.unlink(this)
        if (event.getError() != null) {
            emitter.onError(event.getError() as Exception)
            return
        }
        // A null data value throws from !! here rather than reaching the emitter.
        emitter.onSuccess(event.data!! as MasIsoFileDetails)
    }
}
