package se.sollenia.model.mas.adapter.task

/** A transfer to a plusgiro account. */
class IkfTaskPgTransfer : SebBuntTask() {
    companion object {
        @JvmField
        val CREATOR = creator { IkfTaskPgTransfer() }
    }
}
