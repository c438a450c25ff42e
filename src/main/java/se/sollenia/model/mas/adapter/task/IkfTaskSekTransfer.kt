package se.sollenia.model.mas.adapter.task

/** A transfer in SEK to another account. */
class IkfTaskSekTransfer : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskSekTransfer() }
    }
}
