package se.sollenia.model.mas.adapter.task

/** A payment in SEK from a corporate account (bankgiro, plusgiro or account). */
class IkfTaskSekPayment : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskSekPayment() }
    }
}
