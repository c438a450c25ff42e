package se.sollenia.model.mas.adapter.task

/** A payment in EUR taken from an EUR account. */
class IkfTaskEurFromEurPayment : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskEurFromEurPayment() }
    }
}
