package se.sollenia.model.mas.adapter.task

/** A transfer in EUR to another account. */
class IkfTaskEurTransfer : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskEurTransfer() }
    }
}
