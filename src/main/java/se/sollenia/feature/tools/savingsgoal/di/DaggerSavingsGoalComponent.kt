package se.sollenia.feature.tools.savingsgoal.di

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.common.viewmodel.AppDependencies
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment
import se.sollenia.feature.tools.savingsgoal.SavingsGoalViewModel
import se.sollenia.feature.tools.savingsgoal.repository.SavingsGoalRepository

/**
 * The savings goal screen's graph, written by hand in place of Dagger's generated one: the view
 * model's factory over a repository built from the app's backend provider and preferences.
 */
class DaggerSavingsGoalComponent private constructor(private val appDependencies: AppDependencies) {

    fun inject(fragment: SavingsGoalFragment) {
        val services = BaseApplication.getComponentFrom(appDependencies.getContext())
        val repository = SavingsGoalRepository(services.getCustomerChatService(), services.getSebPreferences())
        fragment.viewModelFactory = viewModelFactory { initializer { SavingsGoalViewModel(repository) } }
    }

    class Factory {
        fun create(appDependencies: AppDependencies) = DaggerSavingsGoalComponent(appDependencies)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
