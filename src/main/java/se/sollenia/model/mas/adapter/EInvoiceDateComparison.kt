/*
 * Orders e-invoice tasks by date, putting tasks without a date first and comparing the rest in
 * their natural order.
 */
package se.sollenia.model.mas.adapter

import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask

class EInvoiceDateComparison (private val adapter: BuntAdapter) : Comparator<SebBuntTask> {
    override fun compare(e1: SebBuntTask, e2: SebBuntTask): Int {
        // Tasks of any other SebBuntTask type throw ClassCastException here.
        val d1 = (e1 as IkpTaskEInvoice).date()
        val d2 = (e2 as IkpTaskEInvoice).date()
        return if (d1 == null && d2 == null) {
            0
        } else if (d1 == null) {
            -1
        } else if (d2 == null) {
            1
        } else {
            d1.compareTo(d2)
        }
    }

}
