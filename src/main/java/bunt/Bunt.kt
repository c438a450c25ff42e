package bunt

import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer
import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * A bundle of payments and transfers waiting to be sent or signed together. The SEK payments and
 * transfers are common to every kind of bundle; each kind lists its tasks in its own order.
 */
abstract class Bunt {
    var sekPayments: MutableList<IkfTaskSekPayment> = mutableListOf()
    var sekTransfers: MutableList<IkfTaskSekTransfer> = mutableListOf()
    var internalSekTransfers: MutableList<IkfTaskInternalSekTransfer> = mutableListOf()

    /** Whether the bundle has been signed. */
    var didSign = false

    abstract fun getTasks(): ArrayList<SebBuntTask>
}
