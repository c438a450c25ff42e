package se.sollenia.feature.tools.savingsgoal.di

import app.common.viewmodel.AppDependencies

/** An application that hands the savings goal screen its dependencies container. */
interface SavingsGoalHostApplication {
    fun getAppDependencies(): AppDependencies
}
