package features

import analytics.SessionSource
import repository.SavingsGoalsRepository

/**
 * The session use case PresenterFactory 21 builds; the savings-goal account picker's view model
 * takes it as its SavingsGoalsRepository (AccountDetailsModelFactory 5).
 */
class AnalyticsUseCase(sessionSource: SessionSource) : SavingsGoalsRepository(sessionSource)
