package se.sollenia.analytics.trackers

import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask

/** For the task-creation event: a payment the quick transfer could have made, one to an own account. */
object QuickTransferChecker {
    fun isPossibleQuickTransfer(task: SebTask): Boolean = task.receiver?.type == SebRecipientType.ownAccount
}
