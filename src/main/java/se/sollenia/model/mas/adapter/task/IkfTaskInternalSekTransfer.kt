package se.sollenia.model.mas.adapter.task

/** A transfer in SEK between the company's own accounts. */
class IkfTaskInternalSekTransfer : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskInternalSekTransfer() }
    }
}
