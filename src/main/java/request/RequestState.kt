package request

import java.math.BigDecimal

/**
 * What BuntAdapter knows of the bunt it has loaded and of the request it has out: the counts of
 * the loaded bunt (files to send, files waiting for attest, files that can be added, tasks, their totals)
 * once it is ready, and how many parts of the current request were sent or failed.
 */
class RequestState {
    var sendableCount = 0
    var waitingCount = 0
    var addableCount = 0
    var taskCount = 0
    var total: BigDecimal = BigDecimal.ZERO
    var attestTotal: BigDecimal = BigDecimal.ZERO
    var isReady = false

    var sentCount = 0
    var failedCount = 0
    var inProgress = false

    /** Back to the state before any bunt was loaded or request sent. */
    fun reset() {
        sendableCount = 0
        waitingCount = 0
        addableCount = 0
        taskCount = 0
        total = BigDecimal.ZERO
        attestTotal = BigDecimal.ZERO
        isReady = false
        sentCount = 0
        failedCount = 0
        inProgress = false
    }
}
