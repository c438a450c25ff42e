package se.sollenia.common.deeplinking.waitingactions

import kotlinx.parcelize.Parcelize

/** Opens a page or flow of the savings screen. */
sealed class SavingsAction(val id: Id) : WaitingAction {
    enum class Id { OVERVIEW, DISCOVER, MONTHLY_SAVINGS, MOVE_PENSION }

    @Parcelize
    data object MonthlySavingsMFE : SavingsAction(Id.MONTHLY_SAVINGS)

    @Parcelize
    data object MovePensionToSeb : SavingsAction(Id.MOVE_PENSION)
}
