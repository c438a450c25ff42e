package se.sollenia.model.mas.adapter.task

/** A payment in EUR taken from a SEK account. */
class IkfTaskEurFromSekPayment : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskEurFromSekPayment() }
    }
}
