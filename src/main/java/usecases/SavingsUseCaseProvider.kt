/*
 * Declares one factory method for each savings use case and for the savings interactor. An
 * implementation decides how each is built, and callers obtain them only through these methods.
 */
package usecases

import se.sollenia.lib.domain.savings.GetIskAccountUseCase
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.domain.savings.SavingsAccountUseCase
import se.sollenia.lib.domain.savings.SavingsBalanceUseCase
import se.sollenia.lib.domain.savings.SavingsDetailsUseCase
import se.sollenia.lib.domain.savings.SavingsGoalsUseCase
import se.sollenia.lib.domain.savings.SavingsInteractor
import se.sollenia.lib.domain.savings.SavingsOrdersUseCase
import se.sollenia.lib.domain.savings.SavingsOverviewUseCase
import se.sollenia.lib.domain.savings.SavingsPortfolioUseCase
import se.sollenia.lib.domain.savings.SavingsTransferUseCase

/** The savings use cases the session's savings graph (SavingsFactory) builds, each new on every call. */
interface SavingsUseCaseProvider {
    fun createSavingsBalanceUseCase(): SavingsBalanceUseCase
    fun createSavingsAccountUseCase(): SavingsAccountUseCase
    fun createSavingsGoalsUseCase(): SavingsGoalsUseCase
    fun createSavingsDetailsUseCase(): SavingsDetailsUseCase
    /**
     * Returns a GetIskAccountUseCase, whatever the word summary in its name suggests; callers get
     * that type.
     */
    fun createSavingsSummaryUseCase(): GetIskAccountUseCase
    fun createSavingsPortfolioUseCase(): SavingsPortfolioUseCase
    /**
     * Returns a RefreshSavingsAccountsUseCase under the terms name, so go by the type when calling
     * it.
     */
    fun createSavingsTermsUseCase(): RefreshSavingsAccountsUseCase
    fun createSavingsTransferUseCase(): SavingsTransferUseCase
    fun createSavingsOrdersUseCase(): SavingsOrdersUseCase
    fun createSavingsOverviewUseCase(): SavingsOverviewUseCase
    fun createSavingsInteractor(): SavingsInteractor
}
