package savingsgoaldi

/** The savings goal graph and its host under the names the account sheet imports them by. */
typealias SavingsGoalComponent = se.sollenia.feature.tools.savingsgoal.di.DaggerSavingsGoalComponent
typealias SavingsGoalHostApplication = se.sollenia.feature.tools.savingsgoal.di.SavingsGoalHostApplication
