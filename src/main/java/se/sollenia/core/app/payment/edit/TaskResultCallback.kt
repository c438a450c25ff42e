/*
 * Passes the event's data, cast to SebTask, and its error to ContextUtils.processResult with the
 * emitter. Both values are null when the event is null.
 */
package se.sollenia.core.app.payment.edit

import events.ErrorEvent
import util.ContextUtils
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.task.SebTask

class TaskResultCallback(val emitter: io.reactivex.SingleEmitter<SebTask>) : AbstractTaskPresenter() {
    override fun onTaskDetailsLoaded(event: ErrorEvent?) {
        ContextUtils.processResult(this, event?.data as SebTask?, event?.error(), emitter)
    }
}
