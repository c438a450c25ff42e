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
class DaggerSavingsGoalComponent(private val appDependencies: AppDependencies) {

    /** A view model over its own repository (the account sheet's; the form's comes through [inject]). */
    fun viewModel(): SavingsGoalViewModel {
        val services = BaseApplication.getComponentFrom(appDependencies.getContext())
        return SavingsGoalViewModel(SavingsGoalRepository(services.getCustomerChatService(), services.getSebPreferences()))
    }

    fun inject(fragment: SavingsGoalFragment) {
        fragment.viewModelFactory = viewModelFactory { initializer { viewModel() } }
    }

    class Factory {
        fun create(appDependencies: AppDependencies) = DaggerSavingsGoalComponent(appDependencies)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
