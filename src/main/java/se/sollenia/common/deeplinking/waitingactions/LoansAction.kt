package se.sollenia.common.deeplinking.waitingactions

/** Opens a page of the loans screen. */
sealed class LoansAction(val id: Id) : WaitingAction {
    enum class Id { OVERVIEW, DISCOVER }
}
