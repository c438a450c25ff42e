package se.sollenia.model.mas.adapter.task

/** A transfer in EUR between the company's own accounts. */
class IkfTaskInternalEurTransfer : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskInternalEurTransfer() }
    }
}
