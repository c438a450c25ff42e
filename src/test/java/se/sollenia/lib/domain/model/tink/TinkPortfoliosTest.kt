/*
 * Checks that TinkPortfolios sorts categories into income, expense and transfer lists by the first
 * part of their code. It also checks that categoryMap finds a category by its full code. Building
 * a TinkPortfolios also fills each category's subCategories.
 */
package se.sollenia.lib.domain.model.tink

import org.junit.Assert.assertEquals
import org.junit.Test

class TinkPortfoliosTest {

    @Test
    fun categoriesSplitBySignAndFoundByCode() {
        val salary = TinkCategory("1", "income:salary")
        val food = TinkCategory("2", "expenses:food.groceries")
        val other = TinkCategory("3", "expenses:uncategorized.other")
        val transfer = TinkCategory("4", "transfers:savings.other")
        val portfolios = TinkPortfolios(listOf(salary, food, other, transfer))

        assertEquals(listOf(salary), portfolios.incomeCategories)
        // Both expense categories come out in their input order.
        assertEquals(listOf(food, other), portfolios.expenseCategories)
        assertEquals(listOf(transfer), portfolios.transferCategories)
        assertEquals(other, portfolios.categoryMap["expenses:uncategorized.other"])
    }

    @Test
    fun aCategoryHoldsItselfAndThoseUnderItsCode() {
        val food = TinkCategory("1", "expenses:food")
        val groceries = TinkCategory("2", "expenses:food.groceries")
        val foodTrucks = TinkCategory("3", "expenses:foodtrucks")
        // The object is built only for its side effect of filling subCategories on the categories
        // passed in.
        TinkPortfolios(listOf(food, groceries, foodTrucks))

        // "expenses:foodtrucks" is left out even though its code starts with "expenses:food".
        // "expenses:food.groceries", which continues after a dot, is included, and so is the
        // category itself.
        assertEquals(listOf(food, groceries), food.subCategories)
        assertEquals(listOf(groceries), groceries.subCategories)
    }
}
