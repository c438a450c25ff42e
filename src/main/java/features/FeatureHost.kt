package features

import repositories.RepositoryComponent
import se.sollenia.feature.tools.savingsgoal.repository.SavingsGoalRepository

/** The application as it hands out the features' components (SebApplication builds each anew). */
interface FeatureHost {
    fun createAccountComponent(): RepositoryComponent

    fun createCardComponent(): FeatureComponent
}

/** What the features build from the app graph's services. */
interface FeatureComponent {
    fun createSavingsGoalRepository(): SavingsGoalRepository

    /** The tools' and SEB id screens' dependencies are the feature component itself (their components take nothing more from it). */
    fun toolsDependencies(): FeatureComponent = this

    fun sebIdDependencies(): FeatureComponent = this
}
