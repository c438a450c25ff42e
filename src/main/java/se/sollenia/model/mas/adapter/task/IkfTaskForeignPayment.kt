/*
 * Foreign payment task carrying the currency fields; CREATOR supplies new instances for parcels.
 */
package se.sollenia.model.mas.adapter.task

/** A payment abroad (Utlandsbetalning). */
class IkfTaskForeignPayment : IkfTaskCurrencyPayment() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskForeignPayment() }
    }
}
